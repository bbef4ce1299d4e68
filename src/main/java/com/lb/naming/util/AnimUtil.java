/*
 * Builds ready-made Android view animations: two scale pulses that shrink a view to half size
 * about its centre and back, and a rotational shake. Each method returns a new, unstarted
 * animation for the caller to apply, so nothing is shared between calls.
 */
package com.lb.naming.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class AnimUtil {

    // 缩放：点一下
    public static Animation scaleOnce(Context context) {
        AnimationSet animationSet = new AnimationSet(true);
        // Both axes go from full to half size, pivoting on the view's own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);    //设置动画持续时间
        // One repeat in REVERSE mode plays the 300 ms shrink and then grows back over another 300
        // ms, 600 ms in all.
        scaleAnimation.setRepeatCount(1);   //设置重复次数
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);    //设置插值器
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    // 缩放：无限往复
    public static Animation scalePictureFormCode(Context context) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        // With REVERSE, the view keeps pulsing, 1 s shrinking then 1 s growing, until the caller
        // cancels it.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(scaleAnimation);
        return animationSet;
    }

    // 摇晃
    public static Animation shakeAnimation(int cycles) {
        // Pivot is the horizontal centre of the bottom edge, so the view rocks about its base.
        RotateAnimation rotateAnimation = new RotateAnimation(0, +15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // Swings between -15 and +15 degrees; e.g. 10 cycles over 20000 ms gives one swing
        // every 2 s.
        rotateAnimation.setInterpolator(new CycleInterpolator(cycles));
        // Each 20 s run restarts, so the shake never ends on its own.
        rotateAnimation.setRepeatCount(Animation.INFINITE);  //设置重复次数
        rotateAnimation.setDuration(20000);
        return rotateAnimation;
    }
}
