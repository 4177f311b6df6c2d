/*
 * Shows three WelcomeFragment pages, built with 1, 2 and 3, in a ViewPager under a transparent
 * system bar. The inner adapter hands out those prebuilt instances by position, and the screen has
 * no presenter.
 */
package com.evdadex.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.BindView;

import com.evdadex.R;
import com.evdadex.base.BaseActivity;
import com.evdadex.base.BasePresenter;
import com.evdadex.ui.fragments.WelcomeFragment;
import com.evdadex.utils.SystemBarUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.vp_welcome)
    ViewPager viewPager;
    FcFragmentAdapter adapter;
    List<Fragment> fragments;
    //获取FragmentManager，Fragment管理者类
    private FragmentManager fragmentManager = getSupportFragmentManager();

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        SystemBarUtils.initSystemBar(this, android.R.color.transparent,true);
        setUpView();
    }
    @Override
    public void initData() {

    }

    public void setUpView() {
        fragments = new ArrayList<>();

        //准备数据源，即将要展示的Fragment队列
        fragments.add(new WelcomeFragment(1));
        fragments.add(new WelcomeFragment(2));
        fragments.add(new WelcomeFragment(3));

        // The adapter keeps the same list, so its page count and order are those of fragments.
        adapter = new FcFragmentAdapter(fragmentManager, fragments);

        //prepare end

        viewPager.setAdapter(adapter);
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position whose fragment is not already in the
     * manager, so each prebuilt instance is added once and then reattached.
     */
    class FcFragmentAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;
        public FcFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            //委托FragmentManager帮我们管理Fragment
            //根据ViewPager当前的position返回一个Fragment/实例
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            //返回我们的fragments集合的大小
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //相当于onCreateView方法，初始化每个页面
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //相当于onDestroyView方法，销毁每个页面
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
