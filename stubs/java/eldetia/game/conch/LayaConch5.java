// Stand-in for the Laya engine's runtime (a renderer, not rebuilt): a plain layout in place of the
// game view, an overlay layer that the app attaches itself, and exit.
package eldetia.game.conch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LayaConch5 {

    /** Overlay layer over the game view; not attached until someone adds it. */
    public ViewGroup m_pLayaWebView;

    private final Context mContext;
    private final FrameLayout mAbsLayout;
    private final TextView mLabel;

    public LayaConch5(Context context) {
        mContext = context;
        mAbsLayout = new FrameLayout(context);
        mAbsLayout.setBackgroundColor(Color.rgb(20, 40, 70));
        mLabel = new TextView(context);
        mLabel.setTextColor(Color.WHITE);
        mLabel.setGravity(Gravity.CENTER);
        mAbsLayout.addView(mLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        m_pLayaWebView = new FrameLayout(context);
    }

    public void load(String gameUrl) {
        mLabel.setText("Laya engine stand-in\n" + gameUrl);
    }

    public ViewGroup getAbsLayout() {
        return mAbsLayout;
    }

    /** Ends the game: the activity that holds the engine finishes. */
    public void game_plugin_exitGame() {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
