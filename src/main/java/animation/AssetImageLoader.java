package animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class AssetImageLoader implements ChainStep {

	public final ImageView imageView;
	public final String assetPath;

	public AssetImageLoader(final ImageView imageView,
							final String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	@Override
	public final void load(final Activity activity,
						   final StepChain onFinished) {
		Bitmap image;
		// A missing asset gives null, and so does undecodable data; either way the chain goes on
		// without a fade. The asset's stream is closed once it is read.
		try (InputStream in = activity.getAssets().open(assetPath)) {
			image = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			image = null;
		}
		if (image != null) {
			imageView.setImageBitmap(image);
			final Animation animation = new AlphaAnimation(0, 1);
			// Fades in once over 2.5 s, and the next step starts only when the fade ends.
			animation.setDuration(2500);
			animation.setRepeatCount(0);
			animation.setAnimationListener(new AnimationEndListener(onFinished));
			imageView.setAnimation(animation);
			animation.startNow();
		} else {
			// Without an image the chain advances at once, so it never stalls here.
			onFinished.onFinished();
		}
	}
}
