/*
 * Holds a flat record of integer, float and text fields plus a string map of extras, and converts
 * it to and from a string key/value map. The map constructor starts from the defaults and routes
 * each recognised key through the matching setter. Keys it does not know go into extras. toMap
 * writes every fixed field under the same keys and then adds the extras, so a map produced by
 * toMap can be fed back to the constructor. A second set of accessors at the end reads and writes
 * several of the same fields under pay-related names, so both views share one state.
 */
package app.cache.loader;

import com.s.channel.ChannelInfo;

import java.util.HashMap;
import java.util.Map;

public class Cue {
    public int version;

    public int start;

    /**
     * Also written by setPayType and by copyFrom (channel id), so whichever call runs last decides
     * its value; -1 until then.
     */
    public int endIndex;

    /**
     * Shared with the fee-index accessors; -1 until a value is set.
     */
    public int startIndex;

    /**
     * Shared with getPrice and setPrice.
     */
    public int delay;

    public String name;

    public String content;

    /**
     * The default -4 matches no case in setStatus, so it carries no preset message.
     */
    public int status;

    public String description;

    public String message;

    public String comment;

    public int duration;

    public float volume;

    public float scale;

    public String title;

    public String footer;

    /**
     * Holds entries the map constructor did not recognise, plus anything added through putExtra;
     * toMap copies them back out.
     */
    public HashMap<String, String> extras;

    /**
     * Fields are assigned directly rather than through setters, so setStatus's message mapping
     * does not run and message stays "".
     */
    public Cue(){
        this.version = 1;
        this.start = 0;
        this.endIndex = -1;
        this.startIndex = -1;
        this.delay = 0;
        this.name = "";
        this.content = "";
        this.status = -4;
        this.description = "";
        this.message = "";
        this.comment = "";
        this.duration = 0;
        this.volume = 0f;
        this.scale = 1.0f;
        this.title = "";
        this.footer = "";
        this.extras = new HashMap<>();
    }

    /**
     * Fills the fields from a key/value map; unrecognized keys are kept as extras.
     */
    public Cue(HashMap<String, String> args){
        // Runs the no-argument constructor first so that any key absent from args keeps its
        // default value.
        this();

        for (Map.Entry<String, String> argsEntry : args.entrySet()) {

            String key = argsEntry.getKey();

            String value = argsEntry.getValue();

            // Entries with a null key or null value are dropped rather than passed to a setter or
            // stored as extras.
            if (key == null || value == null) {
                continue;
            }

            // The keys compared here are produced by the same decode calls that toMap uses.
            // Because this is an if/else chain, each key reaches at most one setter.
            if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 177))) {
                setFooter(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 102))) {
                setDescription(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 195))) {
                setMessage(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 203))) {
                // setStatus may overwrite message for codes -1 to -3. HashMap iteration order is
                // unspecified, so whether the status entry or the message entry is visited last
                // decides the final message. Integer.parseInt throws NumberFormatException on
                // non-numeric text, which aborts construction; the other numeric branches behave
                // the same way.
                setStatus(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 117))) {
                setName(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 57))) {
                setContent(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 167))) {
                setStart(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 45))) {
                setDuration(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 214))) {
                setVolume(Float.parseFloat(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 175))) {
                setTitle(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 95))) {
                setStartIndex(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 233))) {
                setScale(Float.parseFloat(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 252))) {
                setComment(value);
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 20))) {
                setDelay(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 133))) {
                setVersion(Integer.parseInt(value));
            } else if (key.equals(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 198))) {
                // toMap writes endIndex under this key, and setPayType stores into endIndex, so
                // the round trip restores that field.
                setPayType(Integer.parseInt(value));
            } else {
                // Only keys matching none of the branches above end up here.
                putExtra(key, value);
            }
        }
    }

    /**
     * Adds the fixed fields first and the extras second, so an extra that shares a fixed field's
     * key replaces that field's value in the result.
     */
    public static HashMap<String, String> toMap(final Cue adapter){

        // The entries are filled in by an instance initializer of an anonymous HashMap subclass;
        // adapter is final so the initializer can capture it.
        HashMap<String, String> args = new HashMap<String,String>(){{

            String version = String.valueOf(adapter.getVersion());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 133), version);

            String start = String.valueOf(adapter.getStart());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 167), start);

            String endIndex = String.valueOf(adapter.getEndIndex());
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 198), endIndex);

            String startIndex = String.valueOf(adapter.getStartIndex());
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 95), startIndex);

            String delay = String.valueOf(adapter.getDelay());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 20), delay);

            // String.valueOf turns a null name into the text "null". Content, description,
            // comment, title and footer are put as they are and can be null values, because
            // setContent, setTitle and setFooter do not replace null.
            String name = String.valueOf(adapter.getName());
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 117), name);

            String content = adapter.getContent();
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 57), content);

            String status = String.valueOf(adapter.getStatus());
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 203), status);

            String description = adapter.getDescription();
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 102), description);

            String message = String.valueOf(adapter.getMessage());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 195), message);

            String comment = adapter.getComment();
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 252), comment);

            String duration = String.valueOf(adapter.getDuration());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 45), duration);

            // A float such as 0.5f becomes "0.5", which Float.parseFloat in the constructor reads
            // back to 0.5f.
            String volume = String.valueOf(adapter.getVolume());
            put(app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 214), volume);

            String scale = String.valueOf(adapter.getScale());
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 233), scale);

            String title = adapter.getTitle();
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 175), title);

            String footer = adapter.getFooter();
            put(app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 177), footer);
        }};

        for (Map.Entry<String,String> entry : adapter.getExtras().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Extras with a null or empty key or a null value are skipped.
            if (key != null && !key.equals("") && value != null) {
                args.put(key, value);
            }
        }

        return args;
    }

    public int getDelay() {
        return delay;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getFooter() {
        return footer;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setDescription(String description) {
        // A null argument is stored as "", so getDescription never returns null after this setter.
        this.description = description == null ? "" : description;
    }

    public float getScale() {
        return scale;
    }

    public int getStatus() {
        return status;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public float getVolume() {
        return volume;
    }

    public void setStatus(int status) {
        this.status = status;

        // For codes -1, -2 and -3 the message is replaced with a fixed decoded text; any other
        // code, including the default -4, leaves message unchanged.
        switch (status) {
            case -1:
                this.message = app.util.codec.TaskExecutor.TaskExecutor.StringDecoder.decode(new byte[]{}, 215);
                break;
            case -2:
                this.message = app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 12);
                break;
            case -3:
                this.message = app.util.codec.TaskExecutor.TaskExecutor.ByteDecoder.decode(new byte[]{}, 129);
                break;
            default:
                break;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Takes start from the delegate's version and endIndex from its channel id. No other field is
     * touched, and the delegate must be non-null.
     */
    public void copyFrom(ChannelInfo delegate) {

        this.start = delegate.getVersion();

        this.endIndex = delegate.getChannelId();
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getVersion() {
        return version;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live map, so changes a caller makes to it show up in this object and in later
     * toMap output.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getMessage() {
        return message;
    }

    public String getComment() {
        return comment;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    public void setComment(String comment) {
        this.comment = comment == null ? "" : comment;
    }

    public int getStart() {
        return start;
    }

    public int getDuration() {
        return duration;
    }

    // Pay members: the order's values kept in the fields above (order id = description, fee index = startIndex,
    // price = delay, pay type = endIndex, pay step = version, status text = message, custom param = content,
    // extra param = comment).

    public void setOrderId(String orderId) {
        // Goes through setDescription, so a null order id is stored as "".
        setDescription(orderId);
    }

    public int getFeeIndex() {
        return startIndex;
    }

    public void setFeeIndex(int feeIndex) {
        this.startIndex = feeIndex;
    }

    public int getPrice() {
        return delay;
    }

    public void setPrice(int price) {
        this.delay = price;
    }

    public int getPayType() {
        return endIndex;
    }

    /**
     * Same field as endIndex, so a later copyFrom replaces the pay type with the channel id, and
     * the reverse also holds.
     */
    public void setPayType(int payType) {
        this.endIndex = payType;
    }

    /**
     * Overwrites version, whose default is 1; toMap emits it under the version key.
     */
    public void setPayStep(int payStep) {
        this.version = payStep;
    }

    public String getStatusText() {
        return message;
    }

    public String getCustomParam() {
        return content;
    }

    public void setCustomParam(String customParam) {
        this.content = customParam;
    }

    public String getExtraParam() {
        return comment;
    }

    public void setExtraParam(String extraParam) {
        // Goes through setComment, so null becomes "".
        setComment(extraParam);
    }
}
