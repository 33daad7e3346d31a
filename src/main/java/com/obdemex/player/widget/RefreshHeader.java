/*
 * Pull-to-refresh header that inflates its layout, binds three views and spins an arrow image
 * while a refresh runs. The refresh library drives it through PtrUIHandler callbacks. The begin
 * callback sets a flag, and a position change starts the spin once the finger is up and that flag
 * is set. Completion jumps the spin ahead and shows the success view, and reset restores the arrow
 * and ball.
 */
package com.obdemex.player.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdemex.player.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {
    @BindView(R.id.rota)
    ImageView rotaImage;
    @BindView(R.id.boll)
    ImageView bollImage;
    @BindView(R.id.refresh_suc)
    LinearLayout refreshSucImage;
    ObjectAnimator objectAnimator;
    private boolean isBeginRefresh;

    public RefreshHeader(Context context) {
        super(context);
        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_layout,this,true);
        // Binding must come after inflation and before initAnim, because the animator targets
        // rotaImage.
        ButterKnife.bind(this);
        initAnim(-20,10);
    }

    /**
     * 下拉刷新的箭头
     * 逆时针转 rotations 为负数
     * */
    public void initAnim(int rotations,int second) {
        // The default initAnim(-20, 10) turns the arrow 20 times counterclockwise, to -7200
        // degrees, over 10000 ms at constant speed.
        objectAnimator = ObjectAnimator.ofFloat(rotaImage, "rotation", 0f, rotations * 360);
        objectAnimator.setDuration(second * 1000);
        objectAnimator.setInterpolator(new LinearInterpolator());// 匀速
    }

    public void startAnim(){
        objectAnimator.start();
    }

    public float getRotaLength(){
        float diameter = rotaImage.getHeight();//直径
        // A 40 px tall image gives about 125.7.
        return (float) (diameter*Math.PI);// 周长
    }
    @Override
    public void setRotation(float rotation) {
        // Rotation set on this header turns only the arrow image, never the header frame.
        rotaImage.setRotation(rotation);
    }

    public int getBollImageTop(){
        return bollImage.getTop();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        isBeginRefresh = false;
        resetHeader();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isBeginRefresh = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        isBeginRefresh = false;
        if (objectAnimator!=null){
            // 10000 ms is the end of the default 10 s run, and at -7200 degrees the arrow looks as
            // it did at 0.
            objectAnimator.setCurrentPlayTime(10000);
        }
        refreshSuccess();
    }

    public void resetHeader(){
        refreshSucImage.setVisibility(GONE);
        bollImage.setVisibility(VISIBLE);
        rotaImage.setVisibility(VISIBLE);
    }
    public void refreshSuccess(){
        refreshSucImage.setVisibility(VISIBLE);
        // INVISIBLE keeps the layout space of the ball and arrow.
        bollImage.setVisibility(INVISIBLE);
        rotaImage.setVisibility(INVISIBLE);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!isUnderTouch && isBeginRefresh){
            startAnim();
        }
    }
}
