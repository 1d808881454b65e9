/*
 * One recursive walk serves both draw and describe: given a canvas it paints each entity under the
 * matrix built up from its parents, and given a null canvas it adds that entity's on-camera bounds
 * to the list instead; decoded asset images are cached by asset path in a static map that is never
 * cleared.
 */
package org.andengine.opengl.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * The display stand-in (stubs/; AndEngine has no such class, it draws with GL): draws the engine's
 * frame onto an Android Canvas as the GL surface would show it. The camera's scene is drawn, its
 * background first, then the HUD over it, each entity before its children in child order: sprites
 * show their asset image (an animated sprite its current tile), rectangles and lines their colour,
 * text its font. Position, rotation, skew and scale (about a shape's middle), each entity's own
 * alpha and visibility are honoured. describe() lists what a player sees, for the host's screen.
 */
public final class Display {
	private static final Map<String, Bitmap> sBitmaps = new HashMap<String, Bitmap>();

	private Display() {
	}

	/** Draws the frame stretched over pWidth x pHeight of the canvas (the fill resolution policy). */
	public static void draw(final Engine pEngine, final Canvas pCanvas, final int pWidth, final int pHeight) {
		final Camera camera = pEngine.getCamera();
		pCanvas.save();
		pCanvas.clipRect(0, 0, pWidth, pHeight);
		pCanvas.drawColor(Color.BLACK);
		pCanvas.scale(pWidth / camera.getWidth(), pHeight / camera.getHeight());
		for (final Scene scene : scenes(pEngine)) {
			walk(scene, new Matrix(), pCanvas, null, camera);
		}
		pCanvas.restore();
	}

	public static Bitmap draw(final Engine pEngine, final int pWidth, final int pHeight) {
		final Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		draw(pEngine, new Canvas(bitmap), pWidth, pHeight);
		return bitmap;
	}

	/** One line for each sprite, text and coloured box a player can see, in camera coordinates. */
	public static List<String> describe(final Engine pEngine) {
		final List<String> lines = new ArrayList<String>();
		for (final Scene scene : scenes(pEngine)) {
			walk(scene, new Matrix(), null, lines, pEngine.getCamera());
		}
		return lines;
	}

	private static List<Scene> scenes(final Engine pEngine) {
		final List<Scene> scenes = new ArrayList<Scene>();
		if (pEngine.getScene() != null) {
			scenes.add(pEngine.getScene());
		}
		if (pEngine.getCamera().getHUD() != null) {
			scenes.add(pEngine.getCamera().getHUD());
		}
		return scenes;
	}

	private static void walk(final IEntity pEntity, final Matrix pParent, final Canvas pCanvas,
			final List<String> pLines, final Camera pCamera) {
		if (!pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof Scene && ((Scene) pEntity).getBackground() != null) {
			walk(((Scene) pEntity).getBackground().getSprite(), new Matrix(), pCanvas, pLines, pCamera);
		}
		final Entity entity = (Entity) pEntity;
		final Matrix matrix = new Matrix(pParent);
		matrix.preTranslate(entity.getX(), entity.getY());
		// Rotation, skew and scale all turn about the scale centre here, whereas AndEngine's
		// Entity keeps separate rotation, skew and scale centres; only skewX is applied, while
		// AndEngine also skews by skewY.
		final float centerX = entity.getScaleCenterX();
		final float centerY = entity.getScaleCenterY();
		matrix.preRotate(entity.getRotation(), centerX, centerY);
		matrix.preSkew((float) Math.tan(Math.toRadians(entity.getSkewX())), 0, centerX, centerY);
		matrix.preScale(entity.getScaleX(), entity.getScaleY(), centerX, centerY);
		if (pCanvas != null) {
			pCanvas.save();
			pCanvas.concat(matrix);
			drawSelf(entity, pCanvas);
			pCanvas.restore();
		} else {
			describeSelf(entity, matrix, pLines, pCamera);
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			walk(pEntity.getChildByIndex(i), matrix, pCanvas, pLines, pCamera);
		}
	}

	private static Paint paint(final Entity pEntity) {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		paint.setColor(Color.argb(Math.round(pEntity.getAlpha() * 255), Math.round(pEntity.getRed() * 255),
				Math.round(pEntity.getGreen() * 255), Math.round(pEntity.getBlue() * 255)));
		return paint;
	}

	private static void drawSelf(final Entity pEntity, final Canvas pCanvas) {
		if (pEntity.getAlpha() <= 0) {
			return;
		}
		if (pEntity instanceof Sprite) {
			final Sprite sprite = (Sprite) pEntity;
			final ITextureRegion region = region(sprite);
			// Only the sprite's alpha reaches the image, so its red, green and blue are ignored,
			// unlike AndEngine, which tints the texture by the sprite's colour.
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setAlpha(Math.round(sprite.getAlpha() * 255));
			final int left = Math.round(region.getTextureX());
			final int top = Math.round(region.getTextureY());
			pCanvas.drawBitmap(bitmap(region), new Rect(left, top, left + Math.round(region.getWidth()),
					top + Math.round(region.getHeight())), new RectF(0, 0, sprite.getWidth(), sprite.getHeight()), paint);
		} else if (pEntity instanceof Rectangle) {
			final Rectangle rectangle = (Rectangle) pEntity;
			pCanvas.drawRect(0, 0, rectangle.getWidth(), rectangle.getHeight(), paint(rectangle));
		} else if (pEntity instanceof Line) {
			final Line line = (Line) pEntity;
			final Paint paint = paint(line);
			paint.setStrokeWidth(line.getLineWidth());
			pCanvas.drawLine(0, 0, line.getX2() - line.getX(), line.getY2() - line.getY(), paint);
		} else if (pEntity instanceof Text) {
			final Text text = (Text) pEntity;
			final Paint fill = new Paint(text.getFont().getPaint());
			fill.setColor(Color.argb(Math.round(Color.alpha(fill.getColor()) * text.getAlpha()),
					Math.round(Color.red(fill.getColor()) * text.getRed()),
					Math.round(Color.green(fill.getColor()) * text.getGreen()),
					Math.round(Color.blue(fill.getColor()) * text.getBlue())));
			final float baseline = -fill.getFontMetrics().ascent;
			final String string = text.getText().toString();
			if (text.getFont().getStrokePaint() != null) {
				final Paint stroke = new Paint(text.getFont().getStrokePaint());
				stroke.setAlpha(Math.round(stroke.getAlpha() * text.getAlpha()));
				pCanvas.drawText(string, 0, baseline, stroke);
			}
			pCanvas.drawText(string, 0, baseline, fill);
		}
	}

	private static void describeSelf(final Entity pEntity, final Matrix pMatrix, final List<String> pLines,
			final Camera pCamera) {
		final String what;
		final float width, height;
		if (pEntity instanceof Sprite) {
			final Sprite sprite = (Sprite) pEntity;
			what = "sprite " + sprite.getTextureRegion().getAssetPath() + (sprite instanceof AnimatedSprite
					? " tile " + ((AnimatedSprite) sprite).getCurrentTileIndex() : "");
			width = sprite.getWidth();
			height = sprite.getHeight();
		} else if (pEntity instanceof Text) {
			final Text text = (Text) pEntity;
			what = "text \"" + text.getText() + "\"";
			width = text.getWidth();
			height = text.getHeight();
		} else if (pEntity instanceof Rectangle && pEntity.getAlpha() > 0) {
			final Rectangle rectangle = (Rectangle) pEntity;
			what = String.format(Locale.US, "box #%06X", paint(rectangle).getColor() & 0xFFFFFF);
			width = rectangle.getWidth();
			height = rectangle.getHeight();
		} else {
			return;
		}
		final RectF bounds = new RectF(0, 0, width, height);
		pMatrix.mapRect(bounds);
		if (pEntity.getAlpha() <= 0 || bounds.width() < 1 || bounds.height() < 1
				|| !RectF.intersects(bounds, new RectF(0, 0, pCamera.getWidth(), pCamera.getHeight()))) {
			return;
		}
		pLines.add(String.format(Locale.US, "%s at %.0f,%.0f size %.0fx%.0f%s", what, bounds.left, bounds.top,
				bounds.width(), bounds.height(), pEntity.getAlpha() < 1
						? String.format(Locale.US, " alpha %.2f", pEntity.getAlpha()) : ""));
	}

	private static ITextureRegion region(final Sprite pSprite) {
		if (pSprite instanceof AnimatedSprite) {
			final AnimatedSprite animatedSprite = (AnimatedSprite) pSprite;
			return animatedSprite.getTiledTextureRegion().getTextureRegion(animatedSprite.getCurrentTileIndex());
		}
		return pSprite.getTextureRegion();
	}

	private static synchronized Bitmap bitmap(final ITextureRegion pRegion) {
		Bitmap bitmap = sBitmaps.get(pRegion.getAssetPath());
		if (bitmap == null) {
			try {
				final InputStream in = pRegion.getAssetManager().open(pRegion.getAssetPath());
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (final IOException e) {
				throw new IllegalStateException("Cannot draw " + pRegion.getAssetPath(), e);
			}
			sBitmaps.put(pRegion.getAssetPath(), bitmap);
		}
		return bitmap;
	}
}
