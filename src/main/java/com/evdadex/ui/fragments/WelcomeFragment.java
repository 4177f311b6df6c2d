/*
 * One page of a three-page welcome guide: it shows a full-size guide image chosen by the index
 * stored in its arguments. Only the third page reacts to a tap, by finishing all activities
 * tracked by ActivityManager and opening MainActivity. Views are bound with ButterKnife in
 * onCreateView and released in onDestroyView.
 */
package com.evdadex.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdadex.R;
import com.evdadex.ui.activity.MainActivity;
import com.evdadex.utils.ActivityManager;
import com.evdadex.utils.ImageUtils;
import com.evdadex.utils.IntentUtils;

/**
 * The lint check for a fragment with a constructor argument is suppressed. index is kept in the
 * arguments, so a fragment the system re-creates through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class WelcomeFragment extends Fragment {
    @BindView(R.id.iv_welcome)
    ImageView ivTop;
    /**
     * Read back from the arguments in onCreateView, not set by the constructor.
     */
    private int index;
    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;

    public WelcomeFragment() {
    }

    public WelcomeFragment(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key must match the one the constructor writes.
        index = getArguments().getInt("index");
        // Inflated with a null parent, so the layout params of fragment_welcome's root element are
        // not resolved against a container.
        View view = inflater.inflate(R.layout.fragment_welcome, null);
        unbinder = ButterKnife.bind(this, view);
        // initView must come before setUpView: setOnClickListener makes the image clickable, and
        // setUpView then turns clicking off again for pages 1 and 2.
        initView();
        setUpView();
        return view;
    }

    public void initView() {
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转MainActivity
                ActivityManager.getInstance().finishAllActivity();
                // All tracked activities are finished first, then MainActivity is started from
                // this fragment's activity.
                IntentUtils.startActivity(getActivity(), MainActivity.class);
            }
        });
    }

    /**
     * 按 index(1-3) 加载引导图片，只有第3页可点击进入主页
     */
    public void setUpView() {
        // Decoding errors are caught and printed, leaving the image empty; an index outside 1-3
        // loads no image and keeps the clickable state that initView set.
        try {
            switch (index) {
                case 1:
                    ivTop.setImageBitmap(ImageUtils.readBitMap(getActivity(), R.drawable.welcome_one));
                    ivTop.setClickable(false);
                    break;
                case 2:
                    ivTop.setImageBitmap(ImageUtils.readBitMap(getActivity(), R.drawable.welcome_two));
                    ivTop.setClickable(false);
                    break;
                case 3:
                    ivTop.setImageBitmap(ImageUtils.readBitMap(getActivity(), R.drawable.welcome_three));
                    ivTop.setClickable(true);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views once the view is gone; the fragment object may live on and be
        // given a new view later.
        unbinder.unbind();
    }
}
