// Stand-in for the Tencent TBS SDK's TbsReaderView (document renderer): a plain View showing the opened file's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    /** Receives the reader's actions; the action code is boxed (callers override it as Integer). */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> SUPPORTED =
            Arrays.asList("doc", "docx", "pdf", "txt", "xls", "xlsx", "ppt", "pptx");

    /** Kept; this stand-in raises no reader actions. */
    private final ReaderCallback callback;
    private final TextView fileNameView;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        fileNameView = new TextView(context);
        fileNameView.setGravity(Gravity.CENTER);
        addView(fileNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Answers whether a file with this suffix (with or without the dot, any case) can be shown. */
    public boolean preOpen(String fileType, boolean checkOnly) {
        if (fileType == null) return false;
        String type = fileType.trim().toLowerCase(Locale.ROOT);
        if (type.startsWith(".")) type = type.substring(1);
        return SUPPORTED.contains(type);
    }

    /** Opens the file under the Bundle key "filePath" ("tempPath" is the SDK's scratch folder). */
    public void openFile(Bundle params) {
        String path = params == null ? null : params.getString("filePath");
        if (path == null || path.isEmpty() || !new File(path).isFile()) return;
        fileNameView.setText(new File(path).getName());
    }

    /** Closes the opened file. */
    public void onStop() {
        fileNameView.setText("");
    }
}
