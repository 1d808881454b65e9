package org.andengine.extension.tmx;

/**
 * Stand-in for AndEngine's TMXObject (stubs/, not the real engine): the game only names the type;
 * the stand-in reads no object groups.
 */
public class TMXObject {
}
