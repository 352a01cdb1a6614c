// Stand-in for the Ezviz UIKit's EZUIPlayer: a plain FrameLayout showing the url, with the prepare-then-play cycle.
package com.ezvizuikit.open;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;

public class EZUIPlayer extends FrameLayout {

    /** Player events, delivered on the main looper. */
    public interface EZUIPlayerCallBack {
        void onPlaySuccess();

        void onPlayFail(EZUIError error);

        void onVideoSizeChange(int width, int height);

        void onPrepared();

        void onPlayTime(Calendar time);

        void onPlayFinish();
    }

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_STOPPED = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView urlView;
    private View loadingView;
    private EZUIPlayerCallBack callBack;
    private String url;
    private int status = STATUS_IDLE;

    public EZUIPlayer(Context context) {
        this(context, null);
    }

    public EZUIPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EZUIPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        urlView = new TextView(context);
        urlView.setGravity(Gravity.CENTER);
        addView(urlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shown over the picture while the player is preparing. */
    public void setLoadingView(View view) {
        if (loadingView != null) removeView(loadingView);
        loadingView = view;
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setCallBack(EZUIPlayerCallBack callBack) {
        this.callBack = callBack;
    }

    /** Takes the url to play and prepares it: onPrepared follows, or onPlayFail when there is no url. */
    public void setUrl(String url) {
        this.url = url;
        urlView.setText(url == null ? "" : url);
        if (isEmpty(url)) {
            fail("play url is empty");
        } else {
            showLoading(true);
            postEvent(false, cb -> cb.onPrepared());
        }
    }

    /** Width and height of the picture; a height of 0 follows the width at 16:9. */
    public void setSurfaceSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) return;
        params.width = width;
        params.height = height == 0 ? width * 9 / 16 : height;
        setLayoutParams(params);
    }

    /** Plays the prepared url: onPlaySuccess, or onPlayFail without a url or an access token. */
    public void startPlay() {
        if (isEmpty(url)) {
            fail("play url is empty");
        } else if (isEmpty(EZUIKit.accessToken())) {
            fail("access token is empty");
        } else {
            status = STATUS_PLAYING;
            showLoading(true);
            postEvent(true, cb -> cb.onPlaySuccess());
        }
    }

    public void stopPlay() {
        mainHandler.removeCallbacksAndMessages(null);
        showLoading(false);
        status = STATUS_STOPPED;
    }

    /** Stops and drops the url and the callback. */
    public void releasePlayer() {
        stopPlay();
        callBack = null;
        url = null;
        urlView.setText("");
    }

    /** 2 means stopped. */
    public int getStatus() {
        return status;
    }

    private void fail(String reason) {
        status = STATUS_STOPPED;
        postEvent(true, cb -> cb.onPlayFail(new EZUIError(reason)));
    }

    /** Runs the event on the main looper if a callback is still set then; endsLoading hides the loading view. */
    private void postEvent(boolean endsLoading, Event event) {
        mainHandler.post(() -> {
            if (endsLoading) showLoading(false);
            EZUIPlayerCallBack cb = callBack;
            if (cb != null) event.deliver(cb);
        });
    }

    private void showLoading(boolean show) {
        if (loadingView != null) loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private interface Event {
        void deliver(EZUIPlayerCallBack cb);
    }
}
