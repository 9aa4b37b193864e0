package app.ads.lifecycle.model;

import android.view.View;
import android.widget.TextView;

/**
 * Binds a native ad's parts to the views of the layout that shows it: which view holds the title, the subtitle,
 * the button, the media, the image and the logo. The views fill it through its {@link Builder}.
 */
public class AdViewBinder {
    private final View view;
    public int titleId = View.NO_ID;
    public int subtitleId = View.NO_ID;
    public int buttonId = View.NO_ID;
    public int mediaId = View.NO_ID;
    public int imageId = View.NO_ID;
    public int logoId = View.NO_ID;

    public AdViewBinder(View view) {
        this.view = view;
    }

    /** The layout's root view. */
    public View getView() {
        return view;
    }

    /** The title shown in the layout, or null. */
    public String getTitleText() {
        View title = view != null && titleId != View.NO_ID ? view.findViewById(titleId) : null;
        return title instanceof TextView ? ((TextView) title).getText().toString() : null;
    }

    /** Names the views of a layout. */
    public static class Builder extends AdViewBinder {
        public Builder(View view) {
            super(view);
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setSubtitleId(int id) {
            subtitleId = id;
            return this;
        }

        public Builder setButtonId(int id) {
            buttonId = id;
            return this;
        }

        public Builder setMediaId(int id) {
            mediaId = id;
            return this;
        }

        public Builder setImageId(int id) {
            imageId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            logoId = id;
            return this;
        }
    }

    /** The builder under the names of the card laid out from a config. */
    public static class ContainerBuilder extends Builder {
        public ContainerBuilder(View view) {
            super(view);
        }

        public ContainerBuilder setMediaContainerId(int id) {
            setMediaId(id);
            return this;
        }

        public ContainerBuilder setLogoContainerId(int id) {
            setLogoId(id);
            return this;
        }
    }
}
