package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for AndEngine's TMXLoader (stubs/, not the real engine): reads an orthogonal TMX map
 * asset whose layers hold CSV data. Tileset tiles with properties give those properties to every
 * cell that uses them, and the listener hears of each such cell. Tileset images are not loaded.
 */
public class TMXLoader {
	private final AssetManager mAssetManager;
	private final ITMXTilePropertiesListener mTMXTilePropertyListener;

	/**
	 * The texture manager, texture options and vertex buffer manager are ignored here; the
	 * engine's loader uses them to build its tileset textures and layers.
	 */
	public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
			final TextureOptions pTextureOptions, final VertexBufferObjectManager pVertexBufferObjectManager,
			final ITMXTilePropertiesListener pTMXTilePropertyListener) {
		this.mAssetManager = pAssetManager;
		this.mTMXTilePropertyListener = pTMXTilePropertyListener;
	}

	public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
		try {
			final InputStream in = this.mAssetManager.open(pAssetPath);
			try {
				return this.load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
			} finally {
				in.close();
			}
		} catch (final Exception e) {
			throw new TMXLoadException(e);
		}
	}

	private TMXTiledMap load(final Document pDocument) {
		final TMXTiledMap tmxTiledMap = new TMXTiledMap();
		final Element map = pDocument.getDocumentElement();
		final int tileWidth = Integer.parseInt(map.getAttribute("tilewidth"));
		final int tileHeight = Integer.parseInt(map.getAttribute("tileheight"));

		final NodeList tileSets = map.getElementsByTagName("tileset");
		for (int i = 0; i < tileSets.getLength(); i++) {
			final Element tileSet = (Element) tileSets.item(i);
			final int firstGlobalTileID = Integer.parseInt(tileSet.getAttribute("firstgid"));
			final NodeList tiles = tileSet.getElementsByTagName("tile");
			for (int j = 0; j < tiles.getLength(); j++) {
				final Element tile = (Element) tiles.item(j);
				final TMXProperties<TMXTileProperty> properties = new TMXProperties<TMXTileProperty>();
				final NodeList propertyList = tile.getElementsByTagName("property");
				for (int k = 0; k < propertyList.getLength(); k++) {
					final Element property = (Element) propertyList.item(k);
					properties.add(new TMXTileProperty(property.getAttribute("name"), property.getAttribute("value")));
				}
				if (!properties.isEmpty()) {
					tmxTiledMap.addTMXTileProperties(firstGlobalTileID + Integer.parseInt(tile.getAttribute("id")),
							properties);
				}
			}
		}

		final NodeList layers = map.getElementsByTagName("layer");
		for (int i = 0; i < layers.getLength(); i++) {
			final Element layer = (Element) layers.item(i);
			final int columns = Integer.parseInt(layer.getAttribute("width"));
			final int rows = Integer.parseInt(layer.getAttribute("height"));
			// Layer data encoded as base64, which the engine decodes, does not split into numbers
			// here, so parseInt throws inside loadFromAsset's try and surfaces as a
			// TMXLoadException.
			final String[] globalTileIDs = layer.getElementsByTagName("data").item(0).getTextContent().trim()
					.split("\\s*,\\s*");
			final TMXTile[][] tmxTiles = new TMXTile[rows][columns];
			final TMXLayer tmxLayer = new TMXLayer(tmxTiles);
			tmxTiledMap.getTMXLayers().add(tmxLayer);
			for (int row = 0; row < rows; row++) {
				for (int column = 0; column < columns; column++) {
					final int globalTileID = Integer.parseInt(globalTileIDs[row * columns + column]);
					final TMXTile tmxTile = new TMXTile(globalTileID, column * tileWidth, row * tileHeight);
					tmxTiles[row][column] = tmxTile;
					final TMXProperties<TMXTileProperty> properties = tmxTiledMap.getTMXTileProperties(globalTileID);
					if (properties != null && this.mTMXTilePropertyListener != null) {
						this.mTMXTilePropertyListener.onTMXTileWithPropertiesCreated(tmxTiledMap, tmxLayer, tmxTile,
								properties);
					}
				}
			}
		}
		return tmxTiledMap;
	}

	public interface ITMXTilePropertiesListener {
		public void onTMXTileWithPropertiesCreated(TMXTiledMap pTMXTiledMap, TMXLayer pTMXLayer,
				TMXTile pTMXTile, TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
