// Stand-in for the RichEditor library's RE: the command front-end of one RichEditor view.
package cn.qzb.richeditor;

public class RE {

    private final RichEditor editor;

    private RE(RichEditor editor) {
        this.editor = editor;
    }

    /** The front-end bound to this editor. */
    public static RE getInstance(RichEditor editor) {
        if (editor == null) throw new IllegalArgumentException("editor is null");
        return new RE(editor);
    }

    public void setHtml(String html) {
        editor.setContent(html);
        editor.render();
    }

    /** Shown while the editor has no content. */
    public void setPlaceHolder(String placeholder) {
        editor.setPlaceholder(placeholder);
        editor.render();
    }

    public void setTextBackgroundColor(int color) {
        editor.setTextBackground(color);
        editor.render();
    }

    /** Brings the displayed page up to date with the editor's state. */
    public void reFreshState() {
        editor.render();
    }
}
