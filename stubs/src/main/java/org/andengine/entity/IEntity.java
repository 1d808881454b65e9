package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's IEntity (stubs/, not the real engine): a node of the scene tree with
 * the members the game and the modifiers call.
 */
public interface IEntity extends IUpdateHandler {
	public float getX();

	public float getY();

	public void setX(float pX);

	public void setY(float pY);

	public void setPosition(float pX, float pY);

	public float getScaleX();

	public float getScaleY();

	public void setScale(float pScale);

	public void setScale(float pScaleX, float pScaleY);

	public float getRotation();

	public void setRotation(float pRotation);

	public float getSkewX();

	public void setSkewX(float pSkewX);

	public float getAlpha();

	public void setAlpha(float pAlpha);

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public IEntity getParent();

	public void setParent(IEntity pEntity);

	public int getChildCount();

	public IEntity getChildByIndex(int pIndex);

	public void attachChild(IEntity pEntity);

	public boolean detachChild(IEntity pEntity);

	public boolean detachSelf();

	public void registerEntityModifier(IEntityModifier pEntityModifier);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);

	/** Scene to local coordinates through the parents: translation and scale about the centre. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY);
}
