/*
 * Shows a bottom dialog where the user picks one of two play modes for a video feed, then opens
 * the route for that mode with the feed attached. instantiate stores the feed in the arguments
 * under KEY_FEED, and onCreate reads it back into mFeed. onViewCreated wires the two mode images
 * and the confirm button. The images act as a single choice held in mSelectedMode, and confirm
 * picks the route from that value, passing mFeed under the same key.
 */
package com.elviren.home.detail;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elviren.bean.VideoFeed;
import com.elviren.home.R;
import com.elviren.utils.ToastUtils;
import com.elviren.utils.Utils;
import com.elviren.widget.dialog.BaseDialogFragment;
import com.elviren.widget.dialog.DialogParam;

public class StartDanceDialogFragment extends BaseDialogFragment {

    /**
     * Bundle key for the feed; the same string is also the extra name used when navigating, so the
     * target page reads the feed under this name.
     */
    private static final String KEY_FEED = "FEED";

    private static final int MODE_TV = 1;

    private static final int MODE_PHONE = 2;

    private VideoFeed mFeed;

    /**
     * Zero means no mode is chosen yet, and the confirm handler's default branch handles that
     * case.
     */
    private int mSelectedMode = 0;

    @Override
    protected DialogParam createDialogParam() {
        // Docks the dialog at the bottom at full width and content height, makes it cancelable,
        // and uses the BottomDialog window animations.
        return new DialogParam.Builder(R.layout.fragment_start_dance)
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWindowAnimations(R.style.BottomDialog).build();
    }

    /**
     * Use this instead of the constructor, so the feed travels in the arguments Bundle and is
     * restored along with the fragment; putSerializable requires VideoFeed to be Serializable.
     */
    public static StartDanceDialogFragment instantiate(VideoFeed feed) {
        StartDanceDialogFragment fragment = new StartDanceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_FEED, feed);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ImageView tv = view.findViewById(R.id.iv_tv_mode);
        final ImageView phone = view.findViewById(R.id.iv_phone_mode);
        // Each mode click swaps the border drawables on both images, so after the first choice
        // exactly one image shows as checked.
        tv.setOnClickListener(v -> {
            tv.setBackgroundResource(R.drawable.checked_border);
            phone.setBackgroundResource(R.drawable.unchecked_border);
            mSelectedMode = MODE_TV;
        });

        phone.setOnClickListener(v -> {
            phone.setBackgroundResource(R.drawable.checked_border);
            tv.setBackgroundResource(R.drawable.unchecked_border);
            mSelectedMode = MODE_PHONE;
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // Ignores the click when the fragment has no context, that is, when it is not
            // attached.
            if(getContext() == null){
                return;
            }
            switch (mSelectedMode) {
                // With a mode the dialog is dismissed; navigation is posted to the UI thread 200 ms
                // later rather than run inline. Without one the dialog stays for the choice.
                case MODE_TV:
                    dismissAllowingStateLoss();
                    Utils.runOnUiThreadDelay(() -> ARouter.getInstance().build("/temp/dance/game")
                            .withSerializable(KEY_FEED, mFeed).navigation(), 200);
                    break;
                case MODE_PHONE:
                    dismissAllowingStateLoss();
                    Utils.runOnUiThreadDelay(() -> ARouter.getInstance().build("/temp/dance/game/phone")
                            .withSerializable(KEY_FEED, mFeed).navigation(), 200);
                    break;
                default:
                    ToastUtils.toast(getActivity(), "请先选择一个模式");
                    break;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // mFeed stays null when no arguments were set, for example when the fragment was built
        // with the constructor; it is then passed on to the route as null.
        mFeed = (VideoFeed) args.getSerializable(KEY_FEED);
    }

}
