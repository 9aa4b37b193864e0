/*
 * Holds two boolean settings that are filled in through a fluent Builder and read back through
 * getters. Build copies the builder's current flags into a new immutable Response.
 */
package ads.manager;

public final class Response {

    public final boolean layoutCache;
    public final boolean application;

    /**
     * Values are copied here, so changing the builder later does not affect this instance.
     */
    public Response(Builder builder) {
        layoutCache = Builder.getLayoutCache(builder);
        Builder.isEnabled(builder);
        Builder.getHandlers(builder);
        Builder.getAdInfos(builder);
        Builder.getAdWidth(builder);
        application = Builder.getApplication(builder);
    }

    public boolean isLayoutCache() {
        return layoutCache;
    }

    public boolean isApplication() {
        return application;
    }

    public static final class Builder {
        /**
         * Defaults: layoutCache is off and every other flag is on.
         */
        public boolean layoutCache = false;
        public boolean application = true;
        public boolean handlers = true;
        public boolean adInfos = true;
        public boolean adWidth = true;
        public boolean enabled = true;

        public static boolean getAdWidth(Builder builder) {
            return builder.adWidth;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static boolean getApplication(Builder builder) {
            return builder.application;
        }

        public static boolean getLayoutCache(Builder builder) {
            return builder.layoutCache;
        }

        public static boolean getAdInfos(Builder builder) {
            return builder.adInfos;
        }

        public static boolean getHandlers(Builder builder) {
            return builder.handlers;
        }

        /**
         * Returns this so calls can chain; for example, new
         * Builder().setLayoutCache(true).disableApplication().build() gives layoutCache true and
         * application false.
         */
        public Builder setLayoutCache(boolean packageCache) {
            layoutCache = packageCache;
            return this;
        }

        /**
         * Each call makes a new Response from the builder's flags at that moment, so one builder
         * can produce instances that differ.
         */
        public Response build() {
            return new Response(this);
        }

        public Builder disableAdWidth() {
            adWidth = false;
            return this;
        }

        /**
         * No setter turns this back on, but the public field can still be set directly.
         */
        public Builder disableApplication() {
            application = false;
            return this;
        }
    }
}
