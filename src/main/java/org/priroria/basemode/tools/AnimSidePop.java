/*
 * Slides each entry of textViews out along X while fading it in, then spins mColor once. Offsets
 * grow by 40 dp per entry from the given base, converted to pixels through DensityUtil, and the
 * last offset computed stays in the public x and y fields.
 */
package org.priroria.basemode.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class AnimSidePop {

    public List<String> textViews = new ArrayList<>();
    private ImageView mColor;
    public double x,y;

    private void showOpenAnim(int x) {
        for (int i = 0; i < textViews.size(); i++) {
            AnimatorSet as = new AnimatorSet();
            //自定义比例
            double index = (2 * (i) + 1) * 0.0;
            double sina = Math.sin(index);
            double cosa = Math.cos(index);
            // Only indices 0 to 3 set a new offset, so any later entry reuses the offset of entry
            // 3.
            if (i == 0){
                this.x = cosa * DensityUtil.dip2px(x);
                this.y = sina * DensityUtil.dip2px(x);
            }else if (i == 1){
                this.x = cosa * DensityUtil.dip2px(x + 40);
                this.y = sina * DensityUtil.dip2px(x + 40);
            }else if (i == 2){
                this.x = cosa * DensityUtil.dip2px(x + 80);
                this.y = sina * DensityUtil.dip2px(x + 80);
            }else if (i == 3){
                this.x = cosa * DensityUtil.dip2px(x + 120);
                this.y = sina * DensityUtil.dip2px(x + 120);
            }
            //进入动画组合 x平移，透明度
            as.playTogether(
                    ObjectAnimator.ofFloat(textViews.get(i), "translationX", (float) this.x),
                    ObjectAnimator.ofFloat(textViews.get(i), "alpha", 0, 1).
                            setDuration(2000));
            // The set's 500 ms duration overrides each child's, including the 2000 ms set on the
            // alpha animator, and both children wait the 100 ms delay.
            as.setDuration(500).setStartDelay(100);
            as.start();
            as.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // The rotation starts at once, without the sets' delay, and lasts 300 ms.
        ObjectAnimator iconO = ObjectAnimator.ofFloat(mColor, "rotation",
                0, 360).
                setDuration(300);
        iconO.start();
    }
}
