/*
 * Holds the floating window's width, height, x and y as four public ints and formats them as text
 * for logging. The reattach step reads width and height from here to size the view's layout
 * params.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.ByteDecoder;
import DataCache.TaskExecutor.TaskExecutor.Placeholder.Placeholder.StringDecoder;

public class FloatBounds {
    /**
     * PatchProxy consults this hook. When the result it returns reports isSupported, that result
     * replaces the method's own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public int x;
    public int y;

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1200, new Class[0], String.class);
        // When a patch handles toString, its string is returned and the builder below never runs.
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The fields are appended in the order width, height, x, y, each after a decoded label,
        // and the text is closed with a brace.
        StringBuilder text = new StringBuilder().append(StringDecoder.decode(new byte[0], 48)).append(this.width);
        text = text.append(ByteDecoder.decode(new byte[0], 126)).append(this.height);
        text = text.append(ByteDecoder.decode(new byte[0], 108)).append(this.x);
        text = text.append(ByteDecoder.decode(new byte[0], 179));
        return text.append(this.y).append("}").toString();
    }
}
