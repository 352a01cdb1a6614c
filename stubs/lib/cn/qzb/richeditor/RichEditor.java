// Stand-in for the RichEditor library's RichEditor view: a WebView that displays the HTML set through RE.
package cn.qzb.richeditor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Locale;

public class RichEditor extends WebView {

    private String html = "";
    private String placeholder = "";
    private int textBackgroundColor = Color.TRANSPARENT;

    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The HTML content last set (never null). */
    public String getHtml() {
        return html;
    }

    void setContent(String html) {
        this.html = html == null ? "" : html;
    }

    void setPlaceholder(String placeholder) {
        this.placeholder = placeholder == null ? "" : placeholder;
    }

    void setTextBackground(int color) {
        this.textBackgroundColor = color;
    }

    /** Loads the content, or the placeholder while there is none, into the page. */
    void render() {
        String body = html.isEmpty()
                ? "<span style=\"color:#999999\">" + TextUtils.htmlEncode(placeholder) + "</span>"
                : html;
        String style = String.format(Locale.ROOT, "background-color:rgba(%d,%d,%d,%.3f)",
                Color.red(textBackgroundColor), Color.green(textBackgroundColor),
                Color.blue(textBackgroundColor), Color.alpha(textBackgroundColor) / 255f);
        loadDataWithBaseURL(null, "<html><body><div style=\"" + style + "\">" + body + "</div></body></html>",
                "text/html", "utf-8", null);
    }
}
