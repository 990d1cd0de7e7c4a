// Stand-in for the animation add-on library, on android.view.animation.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/**
 * Every Initialize method here ignores ba and eventName, so no AnimationStart or AnimationEnd
 * event is ever raised, unlike the library, which raises them.
 */
public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
	public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
		setObject(new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
	}

	public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY, View view) {
		setObject(new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
	}

	public void InitializeAlpha(BA ba, String eventName, float from, float to) {
		setObject(new AlphaAnimation(from, to));
	}

	public void InitializeTranslate(BA ba, String eventName, float fromDX, float fromDY, float toDX, float toDY) {
		setObject(new TranslateAnimation(fromDX, toDX, fromDY, toDY));
	}

	public void setPersistAfter(boolean persist) {
		getObject().setFillAfter(persist);
	}

	public void setRepeatCount(int count) {
		getObject().setRepeatCount(count);
	}

	public void setDuration(long milliseconds) {
		getObject().setDuration(milliseconds);
	}

	public void Start(View view) {
		view.startAnimation(getObject());
	}
}
