/*
 * Runs one falling-block game session on an AndEngine scene: it loads textures, builds the board,
 * side panels, buttons and dialogs, and drives gravity, touch control, landing, row clearing,
 * scoring, level speed and game end for the classic, time and puzzle modes chosen by the static
 * TYPE_GAME. The board is the matrixItem grid of brick sprites, while the falling piece lives as
 * sprites inside mRectangleBrickCurrent, whose parent mRectangleMove shifts one brick per step as
 * rowRectangleBrickCurrent and colRectangleBrickCurrent track its cell. A landing runs as a chain
 * of delayed callbacks: the piece is copied into the grid, full rows are cleared and gaps closed,
 * a queued bottom-row push may run, the preview becomes the current piece, and gravity restarts.
 * loadResource must run before attach, and touch, gravity and the clock all check shared flags on
 * PlayGame and the static Config.isTouch.
 */
package com.privoza.blockpuzzle;

import android.content.Intent;
import android.graphics.Point;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.privoza.base.BaseSprite;
import com.privoza.database.DataItemLevel;
import com.privoza.database.DataSaveGame;
import com.privoza.database.Database;
import com.privoza.database.SaveGame;
import com.privoza.database.Score;
import com.privoza.dialog.DialogFinishClassicAndTime;
import com.privoza.dialog.DialogFinishPuzzle;
import com.privoza.dialog.DialogPause;
import com.privoza.dialog.DialogSaveScore;
import com.privoza.myinterface.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.util.L;
import mylibsutil.util.UtilFormat;
import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class PlayScene
{
	/**
	 * Game mode, compared against Config.CLASSIC, Config.TIME and Config.PUZZLE; it is static, so
	 * it is set before the scene is built and read by attach, scoring, pause and game end.
	 */
	public static int TYPE_GAME = 0;
	/**
	 * In puzzle it selects the map file and the database record; in classic and time
	 * updateLevelTypeClassic overwrites it from the score, and a restored save sets it in iniData.
	 */
	public static int LEVEL = -1;// diem bat dau tinh
	/**
	 * When true and the mode is not puzzle, iniData restores level, score, time and grid from
	 * SaveGame.
	 */
	public static boolean IS_CONTINUE_GAME = false;
	PlayGame playGame;
	public Effects mEffects;
	public EffectsSaoBang mEffectsSaoBang;
	ITextureRegion bgITR, bgTopITR,// bg
			bg_levelITR, bg_scoreITR, bg_timeITR, nextITR,// bg
			btn_pauseITR, btn_moreITR;
	/**
	 * Seven-tile brick sheet shared by every brick sprite; a sprite's tile index sets its look.
	 */
	TiledTextureRegion brickTTR;
	Scene mainScene;
	/**
	 * Full-screen black layer attached above the board at alpha 0; all three dialogs are built on
	 * it.
	 */
	public Rectangle mRectangleDialog;;
	Sprite bg_level, bg_score, bg_time, bg_next;
	Text txtLevel, txtScore, txtTime;
	VertexBufferObjectManager mVertexBufferObjectManager;
	TimerHandler mTimerHandler;
	/**
	 * Rotations of the current piece as 4x4 grids in which 1 marks a filled cell;
	 * indexListDefineBrick selects the active one.
	 */
	ArrayList<Integer[][]> listDefineBrick;
	ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;
	ArrayList<BuildableBitmapTextureAtlas> mListBuildableBitmapTextureAtlas;
	public ManagerFonts mManagerFonts;
	/**
	 * mRectangleControl is the touchable board; mRectangleMove carries mRectangleEffectTop and
	 * mRectangleBrickCurrent and moves one brick at a time; mRectangleBrickNext shows the preview;
	 * mRectangleMatrixItem holds landed bricks; mRectangleEffect is a full-screen layer above the
	 * board.
	 */
	public volatile Rectangle mRectangleControl,// chu nhat dieu khien di chuyen
			mRectangleEffectTop, mRectangleMove, mRectangleBrickCurrent,// khung
			mRectangleBrickNext,// khung
			mRectangleMatrixItem,
			// bang hien th viên gach
			mRectangleEffect // rectangle effect
	;
	/**
	 * Full-screen transparent layer attached right after the background, on which EffectsSaoBang
	 * draws.
	 */
	public volatile Rectangle mBaseRectangleSaoBang;

	/**
	 * One-second clock timer; null while the clock is stopped.
	 */
	TimerHandler countTimerHandler;
	/**
	 * Board row and column of the top-left cell of the 4x4 piece frame; a new piece starts at row
	 * 0, column 5, and mRectangleMove is kept at column and row times Config.WH_BRICK.
	 */
	int rowRectangleBrickCurrent = 0;// hang ke
	int colRectangleBrickCurrent = 5;

	/**
	 * Index of the active rotation in listDefineBrick.
	 */
	int indexListDefineBrick = 0;
	/**
	 * Shape chosen for the preview; when the preview becomes the current piece, its rotations are
	 * loaded from this index.
	 */
	int indexDefineShapeBrickForNext = -1;

	/**
	 * Landed bricks by row and column, null for an empty cell. Each sprite's user data is a Point
	 * whose x is its row and y its column, and the code treats 19 and 13 as the last row and
	 * column indexes.
	 */
	public AnimatedSprite[][] matrixItem = new AnimatedSprite[Config.TOTAL_ROW][Config.TOTAL_COL];

	/**
	 * Axis lock for one gesture: once a drag moves the piece sideways, downward steps are ignored
	 * until release, and the other way round; isMoveY also pauses gravity ticks and the clock.
	 */
	boolean isMoveX = false, isMoveY = false;

	/**
	 * True from touch down to release; a hard drop clears it so the rest of that gesture does
	 * nothing.
	 */
	boolean isTouchDown = true;
	/**
	 * Seconds between gravity steps; read only when loopMoveDownRectangleBrickCurrent builds its
	 * timer.
	 */
	float timeDelayTimerHandler = 1;

	/**
	 * cac time
	 */
	public int time = 0;
	public int score = 0;
	/**
	 * combo counts consecutive landings that clear rows and resets on a landing that clears none;
	 * bonus is set by showTxtBonus just before the score is added.
	 */
	int combo = 0, bonus = 0;
	/**
	 * Picks the row-cleared sound, advancing once per cleared row and wrapping; reset to 0 when a
	 * landing clears nothing.
	 */
	int indexSoundDeletedRow = 0;
	/**
	 * Latched once the score passes 30000; afterwards updateLevelTypeClassic changes nothing.
	 */
	boolean levelUp = false;
	/**
	 * Takes the scene and vertex buffer manager from PlayGame and starts with an empty grid; no
	 * textures are loaded here, so loadResource must follow before attach.
	 */
	public PlayScene(PlayGame playGame)
	{
		this.playGame = playGame;
		mainScene = playGame.mainScene;
		mManagerFonts = new ManagerFonts(playGame);
		mVertexBufferObjectManager = playGame.getVertexBufferObjectManager();
		iniMatrixItem();

		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		mListBuildableBitmapTextureAtlas = new ArrayList<BuildableBitmapTextureAtlas>();
		isTouchDown = true;
	}

	void iniMatrixItem()
	{
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			for (int j = 0; j < Config.TOTAL_COL; j++)
			{
				matrixItem[i][j] = null;
			}
		}
	}

	/**
	 * Loads every texture region and font the scene uses, collecting the atlases in the two lists
	 * passed along. The brick sheet is 336 by 48 pixels split into 7 columns and 1 row, so each
	 * tile is 48 by 48.
	 */
	public void loadResource()
	{
		bgITR = playGame.loadTextureRegion("Play/", "bg.png", 720, 1280,
				mListBitmapTextureAtlas);

		bgTopITR = playGame.loadTextureRegion("Play/", "bgTop.png", 720, 20,
				mListBitmapTextureAtlas);
		bg_levelITR = playGame.loadTextureRegion("Play/", "bg_level.png", 83,
				17, mListBitmapTextureAtlas);
		bg_scoreITR = playGame.loadTextureRegion("Play/", "bg_score.png", 89,
				17, mListBitmapTextureAtlas);
		bg_timeITR = playGame.loadTextureRegion("Play/", "bg_time.png", 68, 17,
				mListBitmapTextureAtlas);
		nextITR = playGame.loadTextureRegion("Play/", "next.png", 79, 20,
				mListBitmapTextureAtlas);

		btn_pauseITR = playGame.loadTextureRegion("Play/", "btnPause.png", 177,
				93, mListBitmapTextureAtlas);

		btn_moreITR = playGame.loadTextureRegion("Play/", "btnMore.png", 177,
				93, mListBitmapTextureAtlas);

		brickTTR = playGame.loadTiledTextureRegion("Brick/", "brick_.png", 336,
				48, 7, 1, mListBuildableBitmapTextureAtlas);

		mManagerFonts.loadFont();
	}

	/**
	 * Builds the scene in attach order, which is also draw order: background, the SaoBang layer,
	 * background mask, top panels, board, effect layer, buttons and finally the dialog layer.
	 * iniData runs only after the texts and mRectangleMatrixItem exist, since it writes the clock
	 * and score and attaches restored bricks there.
	 */
	public void attach()
	{
		// Puzzle uses a fixed 0.6 s step; updateScore never changes it for that type.
		if (TYPE_GAME == Config.PUZZLE)// trong game Puzzle
		{
			timeDelayTimerHandler = 0.6f;
		}

		// bg
		Background mBackground = new Background(playGame);
		mBackground.onLoadResource();
		mBackground.onAttach();

		mBaseRectangleSaoBang = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);

		mBaseRectangleSaoBang.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mBaseRectangleSaoBang);

		mEffectsSaoBang = new EffectsSaoBang(playGame, mBaseRectangleSaoBang);
		mEffectsSaoBang.onLoadResource();
		mEffectsSaoBang.handlerAddSaoBang();

		mBackground.addBgMask();
		addInfoTop();
		/**
		 * bang hien thi brick
		 */
		addRectangleControl();

		/**
		 * bang brick di chuyen
		 */
		float pWH = Config.WH_BRICK * 3 + Config.WH_BRICK;
		// The frame is four bricks square (3 plus 1 times Config.WH_BRICK) so any 4x4 rotation
		// fits, and it starts at column colRectangleBrickCurrent on row 0.
		mRectangleMove = new Rectangle(Config.WH_BRICK * colRectangleBrickCurrent, 0, pWH,
				pWH, mVertexBufferObjectManager);
		mRectangleMove.setColor(Color.TRANSPARENT);

		/**
		 * rectangle brick
		 */
		mRectangleBrickCurrent = new Rectangle(0, 0, pWH, pWH,
				mVertexBufferObjectManager);
		mRectangleBrickCurrent.setColor(Color.TRANSPARENT);
		/**
		 * rectangle effect top
		 */
		mRectangleEffectTop = new Rectangle(0, 0, pWH, pWH,
				mVertexBufferObjectManager);
		mRectangleEffectTop.setColor(Color.TRANSPARENT);

		// Effect sprites are added before the piece, so the piece draws over them and both move
		// with the frame.
		mRectangleMove.attachChild(mRectangleEffectTop);
		mRectangleMove.attachChild(mRectangleBrickCurrent);

		/**
		 * rectangle next Brick
		 */

		mRectangleBrickNext = new Rectangle(0, 40, pWH, pWH,
				mVertexBufferObjectManager);

		// Centres the preview horizontally in the next panel, 40 pixels down, shrunk to 80
		// percent.
		float pX = bg_next.getWidth() / 2 - mRectangleBrickNext.getWidth() / 2;
		mRectangleBrickNext.setX(pX);
		mRectangleBrickNext.setColor(Color.TRANSPARENT);
		mRectangleBrickNext.setScale(0.8f);
		bg_next.attachChild(mRectangleBrickNext);

		/**
		 * add bang hien thi brick
		 */
		mRectangleMatrixItem = new Rectangle(0, 0,
				mRectangleControl.getWidth(), mRectangleControl.getHeight(),
				mVertexBufferObjectManager);
		mRectangleMatrixItem.setColor(Color.TRANSPARENT);
		// The grid layer is added before the frame so falling pieces draw above landed bricks; the
		// grid lines are drawn after both.
		mRectangleControl.attachChild(mRectangleMatrixItem);
		mRectangleControl.attachChild(mRectangleMove);

		drawLine(mRectangleControl);

		mRectangleEffect = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);

		mRectangleEffect.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleEffect);

		/** btn game */
		// btn pause

		addButtonPause();

		/** dialog */

		mRectangleDialog = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mVertexBufferObjectManager);
		mRectangleDialog.setColor(Color.BLACK);
		mRectangleDialog.setAlpha(0.0f);
		mainScene.attachChild(mRectangleDialog);

		mEffects = new Effects(playGame, this);
		mEffects.onLoadResource();
		mEffects.onAttach();

		mDialogPause = new DialogPause(playGame, mRectangleDialog);

		mDialogFinishClassicAndTime = new DialogFinishClassicAndTime(playGame,
				mRectangleDialog);

		mDialogFinishPuzzle = new DialogFinishPuzzle(playGame,
				mRectangleDialog);

		// Loads the puzzle map or the saved game, then draws the first preview piece.
		iniData();
		iniItemForRectangleBrickNext(mRectangleBrickNext);



		EffectsStartPlayGame mEffectsStartPlayGame = new EffectsStartPlayGame(
				playGame);
		mEffectsStartPlayGame.onLoadResource();
		mEffectsStartPlayGame.onAttach();
		
	}

	/**
	 * Puzzle mode loads the map for LEVEL; otherwise, when continuing, restores level, score, time
	 * (time mode only) and grid. A fresh classic or time game takes neither path and starts with
	 * an empty grid.
	 */
	void iniData()
	{
		if (TYPE_GAME == Config.PUZZLE)
		{
			mManagerMap = new ManagerMap(playGame, this);
			mManagerMap.loadMap("Level/level_" + LEVEL + ".tmx");
		} else if (IS_CONTINUE_GAME)
		{
			SaveGame saveGame = new SaveGame(playGame);
			DataSaveGame mDataSaveGame = saveGame.loadData(TYPE_GAME);

			// With no save for this mode nothing is restored.
			if (mDataSaveGame != null)
			{
				LEVEL = mDataSaveGame.getLevel();
				score = mDataSaveGame.getScore();

				if (TYPE_GAME == Config.TIME)
				{
					time = mDataSaveGame.getTime();
					txtTime.setText("" + UtilFormat.getTime(time));
				}

				// Redraws the restored score and, in classic and time, sets level and speed.
				updateScore(0);
				updateLevelTypeClassic(score);

				// Cells holding -1 stay empty; any other value becomes the brick's tile index. A
				// brick at row 3, column 4 is placed at 4 and 3 times Config.WH_BRICK.
				int[][] matrix = mDataSaveGame.getMatrixItem();
				float pX;
				float pY;

				for (int i = 0; i < Config.TOTAL_ROW; i++)
				{
					for (int j = 0; j < Config.TOTAL_COL; j++)
					{
						if (matrix[i][j] != -1)
						{
							pX = j * Config.WH_BRICK;
							pY = i * Config.WH_BRICK;
							createItemWithMap(pX, pY, i, j, matrix[i][j]);
						}
					}
				}
			}
		}
	}

	/**
	 * Creates the board rectangle 24 pixels in from each side and 193 pixels down,
	 * Config.TOTAL_ROW bricks tall, and turns touches on it into sideways moves, rotation, single
	 * downward steps and hard drops.
	 */
	void addRectangleControl()
	{
		float pH = Config.WH_BRICK * Config.TOTAL_ROW;
		float PADDINGX = 24;
		mRectangleControl = new Rectangle(PADDINGX, 193, ConfigScreen.SCREENWIDTH
				- PADDINGX * 2, pH, mVertexBufferObjectManager)
		{

			/**
			 * xy move Symbol Brick
			 */
			float DISTANCEX = 0, DISTANCEY = 0;
			// DISTANCEX and DISTANCEY are the drag distances in pixels needed for the next
			// sideways or downward step; pYMoveDown grows with each downward step so that
			// threshold shrinks.
			float pYMoveDown = 1;
			// Touch position at the last accepted step, and the time of touch down.
			float pXOld, pYOld;
			long timeStart;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				boolean result = false;
				// Touches count only while Config.isTouch is on, which is off from the start of a
				// blocked step until the landing chain ends, and only during running play with a
				// piece in the frame.
				if (Config.isTouch)
				{
					if (!playGame.isGameOver && !playGame.isPause && playGame.isStartGame)
					{
						if (mRectangleBrickCurrent.getChildCount() != 0)
						{
							// Touch down resets both thresholds to one brick width and starts a
							// new gesture.
							if (pSceneTouchEvent.isActionDown())
							{
								pXOld = pSceneTouchEvent.getX();
								pYOld = pSceneTouchEvent.getY();
								timeStart = System.currentTimeMillis();
								DISTANCEY = Config.WH_BRICK;
								DISTANCEX = Config.WH_BRICK;
								pYMoveDown = 1;
								isTouchDown = true;
							}else if(pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionOutside())
							{
								// A tap shorter than 150 ms that moved nothing rotates the piece.
								if (System.currentTimeMillis() - timeStart < 150)
								{
									if (!isMoveX && !isMoveY && isTouchDown )
									{
										rotateRectangleBrick(mRectangleBrickCurrent);
										
										playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickRota);
									}
								}
								// Release ends the gesture and frees both axes.
								isMoveX = isMoveY = false;
								isTouchDown = false;
							}else if(pSceneTouchEvent.isActionMove())
							{
								float dx = pSceneTouchEvent.getX() - pXOld;
								float dy = pSceneTouchEvent.getY() - pYOld;
								// The first sideways step needs one brick width of drag and later
								// ones 20 pixels, measured from where the last step happened; when
								// isMoveX refuses, the reference point stays, so the drag keeps
								// building.
								if(dx > 0  && Math.abs(dx) > DISTANCEX && !isMoveY && isTouchDown)
								{
									DISTANCEX = 20;
									if (isMoveX(0, 1))
									{
										isMoveX = true;
										isMoveY = false;
										pXOld = pSceneTouchEvent.getX();
										// Frame X and column change together so the pixel position
										// stays at column times Config.WH_BRICK.
										mRectangleMove.setX(mRectangleMove.getX() + Config.WH_BRICK);
										colRectangleBrickCurrent++;
										
										//sound
										playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickMove);
									}
								}else if(dx < 0  && Math.abs(dx)> DISTANCEX && !isMoveY && isTouchDown)
								{
									DISTANCEX = 20;
									if (isMoveX(-1, 0))
									{
										isMoveX = true;
										isMoveY = false;
										pXOld = pSceneTouchEvent.getX();
										mRectangleMove.setX(mRectangleMove.getX() - Config.WH_BRICK);
										colRectangleBrickCurrent--;
										
										//sound
										playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickMove);
									}
								}
								
								// The first downward step needs one brick width of drag; the next
								// thresholds are 11, 10 and 9 pixels. At the fourth step in one
								// gesture DISTANCEY becomes 12 minus 4, which is 8, below 9, so if
								// the piece row is above 2 the rest of the fall becomes a hard
								// drop.
								if(dy > 0  && Math.abs(dy) > DISTANCEY && !isMoveX  && isTouchDown && !isAutoMoveDownBrickCurrent)
								{
									isMoveX = false;
									isMoveY = true;
									pYOld = pSceneTouchEvent.getY();
									// Steps one row; when the piece cannot go lower, this call
									// lands it instead.
									autoMoveDownRectangleBrick();
									
									DISTANCEY = 12*1 - pYMoveDown;
									pYMoveDown += 1;
									// keo nhanh thi cho brick tu roi xuong
									if(DISTANCEY < 9 && rowRectangleBrickCurrent > 2)
									{
										autoMoveDownBrickCurrent();
										isTouchDown = false;
										return result;
									}
									
									//sound
									playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickMove);
								}
								
								// An upward drag clears both axis flags, so the same gesture may
								// again move sideways or down.
								if(dy < 0  && Math.abs(dy)> DISTANCEY)
								{
									isMoveX = false;
									isMoveY = false;
									pYOld = pSceneTouchEvent.getY();
								}
							}
							// The touch is consumed whenever play was running and a piece was
							// present.
							result = true;
						}
					}
				}
				return result;
			};
		};

		mRectangleControl.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangleControl);
		// Registered as a touch area so onAreaTouched receives events.
		mainScene.registerTouchArea(mRectangleControl);

	}
	
	/**
	 * tu dong di xuong
	 * bang cach goi lien tuc autoMoveDownRectangleBrick
	 * den khi khong move xuong dc nua
	 */
	boolean isAutoMoveDownBrickCurrent = false;
	/**
	 * Timer driving the hard drop, null when none runs. While isAutoMoveDownBrickCurrent is true,
	 * gravity ticks and further downward drags are skipped.
	 */
	TimerHandler mTimerHandlerAutoMoveDownBrickCurrent = null;
	/**
	 * Starts a hard drop at most once per gesture: it clears isTouchDown, replaces any earlier
	 * drop timer and draws the drop effect over the active rotation. A 0.01 s timer then steps the
	 * piece down and shakes the scene each step; when a step fails, autoMoveDownRectangleBrick has
	 * already landed the piece and the timer unregisters itself.
	 */
	synchronized void autoMoveDownBrickCurrent()
	{
		if(!isAutoMoveDownBrickCurrent && isTouchDown)
		{
			isTouchDown = false;
			if(mTimerHandlerAutoMoveDownBrickCurrent != null)
				mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
			
			mTimerHandlerAutoMoveDownBrickCurrent = null;
			
			isAutoMoveDownBrickCurrent = true;
			if(indexListDefineBrick <= listDefineBrick.size())
			{
				Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
				mEffects.addDownEffects(playGame, mRectangleEffectTop, matrix);
			
				mTimerHandlerAutoMoveDownBrickCurrent = new TimerHandler(0.01f, true, new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						// Landing also clears the flag, which stops this timer on its next tick.
						if(!isAutoMoveDownBrickCurrent)
						{
							mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
						} else
						{
							if(!autoMoveDownRectangleBrick())
							{
								mainScene.unregisterUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
								isAutoMoveDownBrickCurrent = false;
							} else
							{
								effectsMainScene();
							}
						}
					}
				});
				mainScene.registerUpdateHandler(mTimerHandlerAutoMoveDownBrickCurrent);
			}
		}
	}
	

	/**
	 * Classic shows a level badge, time and puzzle show a clock badge in the same spot, and every
	 * mode shows the score badge and next-piece panel. Each text holds at most 10 characters and
	 * sits centred under its badge, 5 pixels below.
	 */
	void addInfoTop()
	{
		if (TYPE_GAME == Config.CLASSIC)
		{
			bg_level = new Sprite(275, 16, bg_levelITR, mVertexBufferObjectManager);
			mainScene.attachChild(bg_level);

			txtLevel = new Text(80, 0, mManagerFonts.getmFont(), "" + LEVEL, 10,
					mVertexBufferObjectManager);
			bg_level.attachChild(txtLevel);

			float pX = bg_level.getWidth() / 2 - txtLevel.getWidth() / 2;
			float pY = bg_level.getHeight() + 5;
			txtLevel.setPosition(pX, pY);
		}else if (TYPE_GAME == Config.TIME || TYPE_GAME == Config.PUZZLE)
		{
			bg_time = new Sprite(275, 16, bg_timeITR, mVertexBufferObjectManager);
			mainScene.attachChild(bg_time);

			txtTime = new Text(60, 0, mManagerFonts.getmFont(), "00:00", 10,
					mVertexBufferObjectManager);
			bg_time.attachChild(txtTime);

			float pX = bg_time.getWidth() / 2 - txtTime.getWidth() / 2;
			float pY = bg_time.getHeight() + 5;
			txtTime.setPosition(pX, pY);
		}
		bg_score = new Sprite(269, 111, bg_scoreITR, mVertexBufferObjectManager);
		mainScene.attachChild(bg_score);
		
		txtScore = new Text(547, 0, mManagerFonts.getmFont(), "" + score, 10,
				mVertexBufferObjectManager);
		bg_score.attachChild(txtScore);

		float pX = bg_score.getWidth() / 2 - txtScore.getWidth() / 2;
		float pY = bg_score.getHeight() + 5;
		txtScore.setPosition(pX, pY);

		// bg_next must exist before attach builds the preview inside it.
		bg_next = new Sprite(547, 19, nextITR, mVertexBufferObjectManager);
		mainScene.attachChild(bg_next);

	}

	/**
	 * Pause button at the top left; clicks are ignored until PlayGame.isStartGame is set.
	 */
	void addButtonPause()
	{
		float pX = 30;
		float pY = 0;
		mBtnPause = new BaseSprite(pX, pY, btn_pauseITR, mVertexBufferObjectManager, true);
		mBtnPause.setmIButtonSprite(new IButtonSprite()
		{
			@Override
			public Sprite onDown(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onUp(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite)
			{
				if(playGame.isStartGame)
				{
					playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.clickButton);
					if (TYPE_GAME != Config.CLASSIC)
					{
						stopCountTime();
					}
					if(TYPE_GAME != Config.PUZZLE)
					{
						SaveGame saveGame = new SaveGame(playGame);
						// Pause saves the game except in puzzle, and stops the clock except in
						// classic.
						saveGame.saveData(TYPE_GAME, PlayScene.this);
					}
					
					// Shows the pause dialog only when it is not already showing.
					if (mDialogPause.isHide())
					{
						mDialogPause.show();
					}
				}
				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite)
			{
				return null;
			}
		});

		playGame.mainScene.attachChild(mBtnPause);
		playGame.mainScene.registerTouchArea(mBtnPause);
		// The second button is placed from the pause button's position, so it must be added after
		// it.
		addButtonShare();
	}

	BaseSprite mBtnPause;

	/**
	 * Adds a button right below pause that, once play has started, plays the click sound and
	 * passes the app's package name to UtilLib.nextMyListAppOnGooglePlay.
	 */
	void addButtonShare()
	{
		float pX = mBtnPause.getX();
		float pY = mBtnPause.getY() + mBtnPause.getHeight();
		BaseSprite mBtnSave = new BaseSprite(pX, pY, btn_moreITR,
				mVertexBufferObjectManager, true);
		mBtnSave.setmIButtonSprite(new IButtonSprite()
		{

			@Override
			public Sprite onUp(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onMove(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onDown(Sprite mSprite)
			{
				return null;
			}

			@Override
			public Sprite onClick(Sprite mSprite)
			{

				if (playGame.isStartGame)
				{
					playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.clickButton);
					UtilLib.nextMyListAppOnGooglePlay(playGame,playGame.getPackageName());
				}

				return null;
			}

			@Override
			public Sprite onMoveOut(Sprite mSprite)
			{
				return null;
			}
		});
		playGame.mainScene.attachChild(mBtnSave);
		playGame.mainScene.registerTouchArea(mBtnSave);
	}

	/**
	 * tu dong di xuong bang time float timeDelayTimerHandler;
	 */
	public synchronized void loopMoveDownRectangleBrickCurrent()
	{
		// Replaces the gravity timer with one that steps the piece down every
		// timeDelayTimerHandler seconds; stopping first keeps at most one gravity timer
		// registered. Ticks are skipped during a downward drag, pause, game over or hard drop.
		stopLoopMoveDown();

		mTimerHandler = new TimerHandler(timeDelayTimerHandler, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				if (!isMoveY && !playGame.isPause && !playGame.isGameOver && !isAutoMoveDownBrickCurrent)
				{
					autoMoveDownRectangleBrick();
				}
			}
		});
		mainScene.registerUpdateHandler(mTimerHandler);
	}

	/**
	 * Does nothing when gravity is already stopped.
	 */
	public synchronized void stopLoopMoveDown()
	{
		if (mTimerHandler != null)
		{
			mainScene.unregisterUpdateHandler(mTimerHandler);
			mTimerHandler = null;
		}
	}

	/**
	 * thoi gian tinh gio
	 */
	 
	public void startCountTime()
	{
		// Restarts the one-second clock: it counts time while play runs and no downward drag is
		// active, refreshes the clock text, and in time mode also queues bottom-row pushes.
		stopCountTime();
		countTimerHandler = new TimerHandler(1.0f, true, new ITimerCallback()
		{
			// countFirst counts toward the first push; isFirst stops that count after it fires.
			int countFirst = 0;
			boolean isFirst = false;

			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				if (!isMoveY && !playGame.isPause && !playGame.isGameOver)
				{
					time++;

					if (TYPE_GAME == Config.TIME && !isAutoAddRowBrick)
					{
						countTimeAdd++;
						if (!isFirst)
						{
							countFirst++;
						}
						// In time mode a row push is queued 10 counted seconds after the clock
						// starts, then every 60. countFirst is parked at -1 so the 10-second
						// trigger fires once. Counting pauses while a push waits for the next
						// landing.
						if (countTimeAdd % 60 == 0 || countFirst == 10)
						{
							countTimeAdd = 0;
							isFirst = true;
							countFirst = -1;
							isAutoAddRowBrick = true;
						}
					}
					txtTime.setText("" + UtilFormat.getTime(time));
				}
			}
		});
		mainScene.registerUpdateHandler(countTimerHandler);
	}

	/**
	 * Stops the clock if it is running.
	 */
	void stopCountTime()
	{
		if (countTimerHandler != null)
		{
			mainScene.unregisterUpdateHandler(countTimerHandler);
			countTimerHandler = null;
		}
	}

	/**
	 * auto di chuyen to tren
	 */

	void autoMoveBirckUp()
	{
		// Pushes the whole stack up one row. Scanning from row 0 downward means row i-1 is already
		// emptied before a brick from row i moves there, and each moved brick slides up over 0.2
		// s. A new partial row then fills row 19 and the queued push is cleared.
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			for (int j = 0; j < Config.TOTAL_COL; j++)
			{
				if (matrixItem[i][j] != null)
				{
					if (i - 1 > -1)
					{
						AnimatedSprite mAnimatedSprite = matrixItem[i][j];
						matrixItem[i][j] = null;
						float pYEnd = (i - 1) * Config.WH_BRICK;

						MoveYModifier moveYModifier = new MoveYModifier(0.2F,
								mAnimatedSprite.getY(), pYEnd);
						mAnimatedSprite.registerEntityModifier(moveYModifier);
						matrixItem[i - 1][j] = mAnimatedSprite;
					} else
					{
						// a brick in row 0 is pushed off the top
						playGame.removeEntity(matrixItem[i][j]);
						matrixItem[i][j] = null;
					}
				}
			}
		}
		autoAddRow();
		isAutoAddRowBrick = false;
	}

	/**
	 * Fills the bottom row at random: the column drawn as indexNOBrick is left empty, a different
	 * column indexYesBrick is always filled, and each other column gets a brick when
	 * getRandomIndex(0, 1) returns 0.
	 */
	void autoAddRow()
	{
		playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickAutoUp);
		

		// Row 19 is the bottom row; pX steps one brick per column.
		float pY = Config.WH_BRICK * 19, pX = 0;
		int indexNOBrick = UtilLib.getRandomIndex(0, 13);
		int indexYesBrick = indexNOBrick;
		while (indexYesBrick == indexNOBrick)
		{
			indexYesBrick = UtilLib.getRandomIndex(0, 13);
		}

		for (int j = 0; j < Config.TOTAL_COL; j++)
		{

			if ((UtilLib.getRandomIndex(0, 1) == 0 || j == indexYesBrick)
					&& j != indexNOBrick)
			{
				// Each new brick grows from scale 0 to 1 over 0.2 s.
				AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR,
						mVertexBufferObjectManager);
				mSprite.setScale(0);
				// Tile 6 marks pushed and map bricks. In puzzle, clearing a tile-6 brick lowers
				// TOTALBRICK_INMAP.
				mSprite.setCurrentTileIndex(6);
				mSprite.setUserData(new Point(19, j));

				mRectangleMatrixItem.attachChild(mSprite);
				matrixItem[19][j] = mSprite;
				ScaleModifier scaleModifier = new ScaleModifier(0.2f,
						0.0f, 1.0f);
				mSprite.registerEntityModifier(scaleModifier);
			}
			pX += Config.WH_BRICK;
		}
	}

	/**
	 * update score
	 */

	public void updateScore(int addScore)
	{
		// Adds to the score and re-centres the text, whose width changes with the digit count; in
		// classic and time the new total may also change level and speed, and updateScore(0) just
		// redraws.
		score = score + addScore;
		txtScore.setText("" + score);

		float pX = bg_score.getWidth() / 2 - txtScore.getWidth() / 2;

		txtScore.setX(pX);
		
		if(TYPE_GAME == Config.CLASSIC || TYPE_GAME == Config.TIME)
		{
			updateLevelTypeClassic(score);
		}
	}
	
	/**
	 * Maps the score to a level and gravity delay: above 1000 gives level 2 at 0.9 s, steps at
	 * 2000, 5000, 9000, 15000 and 20000 give levels 3 to 7 at 0.8 down to 0.4 s, and above 30000
	 * gives level 8 at 0.2 s and latches levelUp. For example 5500 gives level 4 at 0.7 s. A score
	 * of 1000 or less changes nothing; each match rebuilds gravity so the new delay applies.
	 */
	public void updateLevelTypeClassic(int mScore)
	{
		if(!levelUp)
		{
			if (mScore > 30000)
			{
				timeDelayTimerHandler = 0.2f;
				LEVEL = 8;
				loopMoveDownRectangleBrickCurrent();
				levelUp = true;
			}else
			if (mScore > 20000)
			{
				timeDelayTimerHandler = 0.4f;
				LEVEL = 7;
				loopMoveDownRectangleBrickCurrent();
			}else
			if (mScore > 15000)
			{
				timeDelayTimerHandler = 0.5f;
				LEVEL = 6;
				loopMoveDownRectangleBrickCurrent();
			}else
			if (mScore > 9000)
			{
				timeDelayTimerHandler = 0.6f;
				LEVEL = 5;
				loopMoveDownRectangleBrickCurrent();
			}else
			if (mScore > 5000)
			{
				timeDelayTimerHandler = 0.7f;
				LEVEL = 4;
				loopMoveDownRectangleBrickCurrent();
			}else
			if (mScore > 2000)
			{
				timeDelayTimerHandler = 0.8f;
				LEVEL = 3;
				loopMoveDownRectangleBrickCurrent();
			}else
			if (mScore > 1000)
			{
				timeDelayTimerHandler = 0.9f;
				LEVEL = 2;
				loopMoveDownRectangleBrickCurrent();
			}
			
			// Only classic has a level text; in time mode txtLevel is never created.
			if(TYPE_GAME == Config.CLASSIC)
			{
				txtLevel.setText("" + LEVEL);
			}
		}
	}

	/**
	 * Moves the piece one row down and returns true, or, when the row below is blocked, off the
	 * board or the rotation is missing, starts the landing chain and returns false. Touch is
	 * switched off at the start and back on after a successful step or when the landing chain
	 * ends.
	 */
	synchronized boolean autoMoveDownRectangleBrick()
	{
		boolean result = false;
		if (!playGame.isGameOver)
		{
			Config.isTouch = false;
			if (isMoveNext())
			{
				mRectangleMove.setY(mRectangleMove.getY() + Config.WH_BRICK);
				rowRectangleBrickCurrent++;
				
				if(this.isAutoMoveDownBrickCurrent)
				{
					Integer[][] matrix = null;
					if(indexListDefineBrick < listDefineBrick.size())
					{
						matrix = listDefineBrick.get(indexListDefineBrick);
					}
					
					if(matrix == null)
					{
						return result;
					}
				}
				Config.isTouch = true;
				result = true;
				
			} else
			{
				// Gravity stays stopped for the whole landing and restarts at the end of the
				// chain.
				stopLoopMoveDown();
				moveItemFromRectangleBrickToMatrixItem(new IClose()
				{
					@Override
					public void onClose()
					{
						// The next piece will start at row 0, column 5, and the gesture state is
						// dropped.
						rowRectangleBrickCurrent = 0;
						colRectangleBrickCurrent = 5;
						isMoveX = isMoveY = isTouchDown = false;
						deleteListRow(new IClose()
						{
							@Override
							public void onClose()
							{
								// A row push queued by the time-mode clock runs here, between
								// landings, before the next piece enters.
								if (isAutoAddRowBrick)
								{
									autoMoveBirckUp();
								}
								// Returns true when the spawn cells of the next piece are taken,
								// which ends the game.
								boolean isGameover = moveItemFromRectangleBrickNextToRectangleBrick(
										mRectangleBrickNext, mRectangleBrickCurrent);
								
								if (isGameover)
								{
									
									L.e("isGameover========================");
									playGame.isGameOver = true;
									stopCountTime();
									stopLoopMoveDown();
									L.e("isGameover A1");
									// Outside puzzle the saved game is cleared, and the finish
									// dialog shows the time in time mode and LEVEL otherwise. The
									// score prompt is posted to the UI thread because it opens an
									// Android dialog.
									if (TYPE_GAME != Config.PUZZLE)
									{
										SaveGame mSaveGame = new SaveGame(playGame);
										mSaveGame.resetData(TYPE_GAME);

										if (TYPE_GAME == Config.TIME)
										{
											mDialogFinishClassicAndTime.updateTxtLevel(time);
										}else
										{
											mDialogFinishClassicAndTime.updateTxtLevel(LEVEL);
										}
										
										mDialogFinishClassicAndTime.updateTxtScore(score);
										mDialogFinishClassicAndTime.show();
										
										playGame.runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{
												saveScore(score);
											}
										});
									} else
									{
										// Puzzle loss passes 0 where the win path passes the star
										// count.
										mDialogFinishPuzzle.show(0, score, time, LEVEL);
									}
								}					
								
								Config.isTouch = true;
								// Touch and gravity come back even after game over; the gravity
								// tick checks isGameOver and does nothing then.
								loopMoveDownRectangleBrickCurrent();
							}
						});

					}
				});

			}
		}
		
		return result;
		

	}
	
	/**
	 * Opens the database and, when checkIsInsert for an unnamed Score with this value does not
	 * return -1, shows the dialog for saving it; the database is closed afterwards. Called on the
	 * UI thread at game over.
	 */
	public void saveScore(int score)
	{
		// ad saveScore
		Database mDatabase = new Database(playGame);
		mDatabase.openDatabase();

		Score mScore = new Score("", score);
		if (mDatabase.checkIsInsert(mScore) != -1)
		{
			DialogSaveScore mDialogSaveScore = new DialogSaveScore(playGame,
					score, new IClose()
					{

						@Override
						public void onClose()
						{
						}
					});
			mDialogSaveScore.show();
		}
		mDatabase.closeDatabase();
	}

	/**
	 * Draws the faint grid over the board: the first loop adds Config.TOTAL_ROW horizontal lines
	 * from y 0 one brick apart, the second Config.TOTAL_COL vertical lines from x 0, all white at
	 * 30 percent alpha.
	 */
	public void drawLine(Rectangle mRectangle)
	{
		float pY = 0, pX = 0, W = mRectangle.getWidth(), H = mRectangle.getHeight();
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			Line mLineV = new Line(0, pY, W, pY, 1, mVertexBufferObjectManager);
			mLineV.setColor(Color.WHITE);
			mLineV.setAlpha(0.3f);
			mRectangle.attachChild(mLineV);

			pY += Config.WH_BRICK;
		}

		for (int j = 0; j < Config.TOTAL_COL; j++)
		{
			Line mLineH = new Line(pX, 0, pX, H, 1, mVertexBufferObjectManager);
			mLineH.setColor(Color.WHITE);
			mLineH.setAlpha(0.3f);
			mRectangle.attachChild(mLineH);
			pX += Config.WH_BRICK;
		}
	}

	/**
	 * Clears the preview, picks a random shape into indexDefineShapeBrickForNext and shows its
	 * first rotation; the next spawn loads its rotations from that index.
	 */
	synchronized void iniItemForRectangleBrickNext(
			Rectangle mRectangleBrickNext)
	{
		while (mRectangleBrickNext.getChildCount() != 0)
		{
			AnimatedSprite mAnimatedSprite = (AnimatedSprite) mRectangleBrickNext
					.getChildByIndex(0);
			// Removing index 0 on each pass empties the container whatever its size.
			playGame.removeEntity(mAnimatedSprite);
			mAnimatedSprite.detachSelf();
		}

		indexDefineShapeBrickForNext = UtilLib.getRandomIndex(0, 8);
		ArrayList<Integer[][]> listDefineBrickNext = DefineShapeBrick
				.getDefineShapeBrick(indexDefineShapeBrickForNext);
		try
		{
			if (listDefineBrickNext.size() > 0)
			{
				addItemForRectangleBrickNext(mRectangleBrickNext, listDefineBrickNext.get(0));
			}
		} catch (Exception e) 
		{
		}

	}

	/**
	 * Builds one sprite per 1 in the 4x4 grid, placed at column and row times Config.WH_BRICK, all
	 * with one random tile. The user data Point holds the cell's row and column inside the shape;
	 * landing and rotation read it.
	 */
	synchronized void addItemForRectangleBrickNext(Rectangle mRectangleBrickNext,
			Integer[][] matrix)
	{
		int indexTexture = UtilLib.getRandomIndex(0, 5);
		float pX = 0, pY = 0;
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				if (matrix[i][j]== 1)
				{
					AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR,
							mVertexBufferObjectManager);
					mSprite.setCurrentTileIndex(indexTexture);
					mSprite.setUserData(new Point(i, j));
					mRectangleBrickNext.attachChild(mSprite);
				}
				pX += Config.WH_BRICK;
			}
			pY += Config.WH_BRICK;
			pX = 0;
		}

	}

	/**
	 * Promotes the preview when the frame is empty: loads the preview shape's rotations at
	 * rotation 0 and resets the frame to row 0, column 5. If any spawn cell is taken it returns
	 * true for game over and leaves the sprites in place; otherwise it moves the preview sprites,
	 * keeping positions and user data, into the frame and draws a new preview.
	 */
	boolean moveItemFromRectangleBrickNextToRectangleBrick(
			Rectangle mRectangleBrickNext, Rectangle mRectangleBrick)
	{
		boolean result = false;
		if (mRectangleBrickCurrent.getChildCount() == 0)
		{
			rowRectangleBrickCurrent = 0;
			colRectangleBrickCurrent = 5;
			listDefineBrick = DefineShapeBrick
					.getDefineShapeBrick(indexDefineShapeBrickForNext);
			indexListDefineBrick = 0;

			//neu khong dc add block

			if(!isMoveItemFromRectanleBrickNextToRectangleBrick())
				result = true;
			else
			{
				rowRectangleBrickCurrent = 0;
				colRectangleBrickCurrent = 5;
				mRectangleMove.setPosition(colRectangleBrickCurrent * Config.WH_BRICK, 0);

				// remove brick current
				while (mRectangleBrickCurrent.getChildCount() != 0)
				{
					AnimatedSprite mSprite = (AnimatedSprite) mRectangleBrickCurrent
							.getChildByIndex(0);
					mSprite.detachSelf();
					playGame.removeEntity(mSprite);
				}
				
				// remove brick next
				while (mRectangleBrickNext.getChildCount() != 0)
				{
					AnimatedSprite mSprite = (AnimatedSprite) mRectangleBrickNext
							.getChildByIndex(0);
					mSprite.detachSelf();
					mRectangleBrick.attachChild(mSprite);
				}
				
				iniItemForRectangleBrickNext(mRectangleBrickNext);
			}
		}

		return result;
	}

	// kiem tra vi tri xuat hien cua brick moi con trong
	boolean isMoveItemFromRectanleBrickNextToRectangleBrick()
	{
		// Checks that each filled cell of the active rotation at the frame position is empty; with
		// no rotations loaded it reports room.
		boolean result = true;
		if (indexListDefineBrick< listDefineBrick.size()
				&& listDefineBrick.size() > 0)
		{
			Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
			for (int i = 0; i < 4; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					if (matrix[i][j] == 1)
					{
						int rowNext = i + rowRectangleBrickCurrent;
						int colNext = j + colRectangleBrickCurrent;

						if (matrixItem[rowNext][colNext] != null)
						{
							return false;
						}
					}

				}
			}
		}
		
		return result;
	}

	/**
	 * Rotates when the next rotation fits: the index advances with wrap-around, and the k-th child
	 * sprite takes the k-th filled cell, in row-major order, of the new grid. This relies on every
	 * rotation of a shape having as many filled cells as the frame has sprites.
	 */
	void rotateRectangleBrick(Rectangle mRectangleBrick)
	{
		if (isRotateRectangleBrick())
		{
			if (mRectangleBrick.getChildCount() != 0)
			{

				indexListDefineBrick++;
				if (indexListDefineBrick >= listDefineBrick.size())
				{
					indexListDefineBrick = 0;
				}
				Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);

				float pX = 0;
				float pY = 0;
				int indexItem = 0;
				for (int i = 0; i < 4; i++)
				{
					for (int j = 0; j < 4; j++)
					{
						if (matrix[i][j] == 1)
						{
							Sprite mSprite = (Sprite) mRectangleBrick.getChildByIndex(indexItem);
							mSprite.setUserData(new Point(i, j));
							indexItem++;
							mSprite.setPosition(pX, pY);
						}
						pX += Config.WH_BRICK;
					}
					pY += Config.WH_BRICK;
					pX = 0;
				}
			}
		}
	}

	/**
	 * Tests the next rotation, wrapping to 0 after the last, against the grid and the board edges.
	 * With the frame at column 12, a cell in grid column 2 lands on column 14, past 13, so
	 * rotation is refused.
	 */
	boolean isRotateRectangleBrick()
	{
		boolean result = false;
		int indexTMP = indexListDefineBrick + 1;
		
		if(indexTMP >= listDefineBrick.size())
			indexTMP = 0;
		
		Integer[][] matrix = listDefineBrick.get(indexTMP);
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				if (matrix[i][j]== 1)
				{
					int rowNext = i + rowRectangleBrickCurrent;
					int colNext = j + colRectangleBrickCurrent;
					if(rowNext > 19 || colNext > 13 ||  colNext < 0 || matrixItem[rowNext][colNext] != null)
						return result;
				}

			}
		}
		return true;
	}

	/**
	 * Returns true when every filled cell can go one row down; it fails past row 19, outside
	 * columns 0 to 13, on a taken cell, or when the rotation index has no matrix.
	 */
	boolean isMoveNext()
	{
		try
		{
			boolean result = false;
			Integer[][] matrix = null;
			if(indexListDefineBrick < listDefineBrick.size())
			{
				matrix = listDefineBrick.get(indexListDefineBrick);
			}
			
			if(matrix == null)
				return result;
			for (int i = 0; i < 4; i++)
			{
				for (int j = 0; j < 4; j++)
				{
					if (matrix[i][j] == 1)
					{
						int rowNext = rowRectangleBrickCurrent + i + 1;
						int colNext = j + colRectangleBrickCurrent;
	
						if(rowNext > 19 || colNext > 13 ||  colNext < 0 || matrixItem[rowNext][colNext] != null)
							return result;
					}
				}
			}
		} catch (Exception e)
		{
			
		}
		return true;
	}

	/**
	 * Copies the current piece into the grid by adding the frame row and column to each sprite's
	 * shape cell: cell (1, 2) with the frame at row 5, column 5 lands at (6, 7), drawn at 7 and 6
	 * times Config.WH_BRICK. After 0.1 s the callback continues the chain; after game over nothing
	 * happens and it is never called.
	 */
	synchronized void moveItemFromRectangleBrickToMatrixItem(final IClose mIClose)
	{
		isAutoMoveDownBrickCurrent = false;
		if (!playGame.isGameOver)
		{
			
			//play sound
			playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.brickAdd);
			
			
			//remove mRectangleEffectTop
			while (mRectangleEffectTop.getChildCount() != 0)
			{
				Sprite mSprite = (Sprite) mRectangleEffectTop.getChildByIndex(0);
				mSprite.detachSelf();
				playGame.removeEntity(mSprite);
			}
			
			/**
			 * move
			 */
			while (mRectangleBrickCurrent.getChildCount() != 0)
			{
				AnimatedSprite mSprite = (AnimatedSprite) mRectangleBrickCurrent
						.getChildByIndex(0);
				mSprite.detachSelf();
				Point p = (Point) mSprite.getUserData();
				int rowIndex = p.x + rowRectangleBrickCurrent;
				int colIndex = p.y + colRectangleBrickCurrent;
				mSprite.setUserData(new Point(rowIndex, colIndex));
				float pX = colIndex * Config.WH_BRICK, pY = rowIndex * Config.WH_BRICK;
				mSprite.setPosition(pX, pY);
				matrixItem[rowIndex][colIndex] = mSprite;
				mRectangleMatrixItem.attachChild(mSprite);
			}
			mRectangleControl.registerEntityModifier(new DelayModifier(0.1F)
			{

				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					mIClose.onClose();
				}
			});

		}
	}

	/**
	 * Tests a sideways move; callers pass (0, 1) for right and (-1, 0) for left and only the sum
	 * is used. With the frame at column 5, a cell in grid column 3 moving right checks column 9.
	 */
	boolean isMoveX(int left, int right)
	{
		boolean result = false;

		Integer[][] matrix = listDefineBrick.get(indexListDefineBrick);
		for (int i = 0; i < 4; i++)
		{
			for (int j = 0; j < 4; j++)
			{
				if (matrix[i][j] == 1)
				{
					int rowNext = i + rowRectangleBrickCurrent;
					int colNext = j + colRectangleBrickCurrent + left + right;
					if(colNext > 13 || colNext < 0 || matrixItem[rowNext][colNext] != null)
					{
						// khong move dc
						return result;
					}
				}
			}
		}
		// move dc
		return true;
	}

	/**
	 * Lists the rows with no empty cell, from top to bottom.
	 */
	ArrayList<Integer> getListRowDeleted()
	{
		ArrayList<Integer> listDeleted;

		listDeleted = new ArrayList<Integer>();
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			boolean isDeleted = true;
			for (int j = 0; j < Config.TOTAL_COL; j++)
			{
				if (matrixItem[i][j] == null)
				{
					isDeleted = false;
					break;
				}
			}
			if (isDeleted)
			{
				listDeleted.add(i);
			}
		}

		return listDeleted;
	}

	/**
	 * delete full rows
	 * from the middle columns outwards
	 * with animation
	 */
	synchronized void deleteListRow(final IClose deleteCompleted)
	{
		// Clears every full row and closes the gaps, then continues through updateLevelTypePuzzle
		// to the callback; with no full row it resets combo and the sound index and calls back at
		// once.
		ArrayList<Integer> listDeleted = getListRowDeleted();
		int totalRowDeleted = listDeleted.size();
		if(totalRowDeleted > 0)
		{
			combo++;
			// Must run before the score is added, because it sets bonus.
			showTxtBonus(totalRowDeleted);
			// A landing clearing 2 rows with no combo yet gives 2 x 50 x 1 + 100 = 200; if the
			// next landing clears 3, it gives 3 x 50 x 2 + 200 = 500.
			updateScore(totalRowDeleted * 50 * combo + bonus);
			// A new level restarts gravity; it stays stopped until the next piece is in place.
			stopLoopMoveDown();
			
			if(combo >= 2)
			{
				mEffects.addTextCombo(combo);
			}
		
			float timeDelayDelete = 0;
			
			// Each row empties from the centre out: pointers start at columns 7 and 6 and step
			// apart 7 times to cover 0 to 13, each step 0.03 s later. The delay keeps growing
			// across rows, so a second row starts 0.21 s after the first. Cells are nulled at once
			// while the sprites shrink later.
			for (int i = 0; i < listDeleted.size(); i++)
			{
				int row = listDeleted.get(i);
				int columNext = 7;
				int columBack = 6;
				for (int j = 0; j < 7; j++)
				{
					if (matrixItem[row][columNext]!= null)
					{
						AnimatedSprite mSprite = matrixItem[row][columNext];
						if(TYPE_GAME == Config.PUZZLE && mSprite.getCurrentTileIndex() == 6)
							mManagerMap.TOTALBRICK_INMAP--;
						animationDeleted(mSprite, timeDelayDelete);
						matrixItem[row][columNext]= null;
					}
					
					if (matrixItem[row][columBack]!= null)
					{
						AnimatedSprite mSprite = matrixItem[row][columBack];
						if(TYPE_GAME == Config.PUZZLE&& mSprite.getCurrentTileIndex() == 6)
							mManagerMap.TOTALBRICK_INMAP--;
						animationDeleted(mSprite, timeDelayDelete);
						matrixItem[row][columBack]= null;
					}
					timeDelayDelete += 0.03f;
					
					columNext++;columBack--;
				}
				
				
				playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.deletedBrick[indexSoundDeletedRow]);
				indexSoundDeletedRow++;
				if(indexSoundDeletedRow > playGame.mManagerPlaySound.deletedBrick.length -1)
				{
					indexSoundDeletedRow = 0;
				}

				
			}
			
			
			
			
			// After the last brick has shrunk plus 0.1 s, survivors drop by the count of cleared
			// rows below them. Scanning from row 19 upward empties each target before it is
			// filled: with rows 18 and 19 cleared, row 17 moves to 19 and row 16 to 18.
			DelayModifier delayModifier = new DelayModifier(0.1f + timeDelayDelete)
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					
					/**
					 * move down item in matrix
					 */
					for (int i = 19; i > -1; i--)
					{
						if (!listDeleted.contains(i))
						{
							int countMoveY = 0;
							for (int j = 0; j < listDeleted.size(); j++)
							{
								int row = listDeleted.get(j);
								if (row > i)
								{
									countMoveY++;
								}
							}
							for (int j = 0; j < Config.TOTAL_COL; j++)
							{
								if (matrixItem[i][j] != null)
								{
									AnimatedSprite mSpriteTMP = matrixItem[i][j];
									matrixItem[i][j] = null;
									int newI = i + countMoveY;
									mSpriteTMP.setUserData(new Point(newI, j));
									float pYNew = newI * Config.WH_BRICK;
									animationMoveDown(mSpriteTMP, pYNew);
									matrixItem[newI][j] = mSpriteTMP;
								}
							}
						}
					}
					
					//dTime delay delete item brick
					float timeDelay = 0.3f;
					
					// After another 0.3 s for the drop animation the chain goes on;
					// mRectangleBrickNext only hosts these timing modifiers.
					DelayModifier delayModifier = new DelayModifier(timeDelay)
					{
						@Override
						protected void onModifierFinished(IEntity pItem)
						{
							super.onModifierFinished(pItem);
							updateLevelTypePuzzle(deleteCompleted);
						}
					};
					mRectangleBrickNext.registerEntityModifier(delayModifier);
				}
			};
			
			mRectangleBrickNext.registerEntityModifier(delayModifier);
		}else
		{
			combo = 0;
			indexSoundDeletedRow = 0;
			mEffects.removeCombo();
			deleteCompleted.onClose();
		}

	}

	/**
	 * In puzzle with no map bricks left the level is won and the chain stops, so no next piece
	 * spawns. The star rating is saved when the level was locked or the rating is better, the next
	 * level is unlocked with 0 stars when its record exists and is locked, and the clearing
	 * celebration starts. Every other case continues the landing chain.
	 */
	void updateLevelTypePuzzle(IClose deleteCompleted)
	{
		/**
		 * games level check level up
		 */
		if (TYPE_GAME == Config.PUZZLE)
		{
			if (mManagerMap.TOTALBRICK_INMAP <= 0)
			{
				stopCountTime();
				// save level to date base
				Database mDatabase = new Database(playGame);
				mDatabase.openDatabase();

				DataItemLevel mDataItemLevel = new DataItemLevel();

				mDataItemLevel.setId(LEVEL);
				mDataItemLevel.setLevel(LEVEL);
				int star = getStarByTime(LEVEL, time);
				if (mDatabase.getDataItemLevelByLevel(LEVEL).getLock() == 0)// level chua vao dc
				{
					mDataItemLevel.setLock(1);
					mDataItemLevel.setStar(star);
					mDatabase.updateItemLevel(mDataItemLevel);
				} else
				// neu da vao dc
				{
					if (star > mDatabase.getDataItemLevelByLevel(LEVEL).getStar())
					{
						mDataItemLevel.setLock(1);
						mDataItemLevel.setStar(star);

						mDatabase.updateItemLevel(mDataItemLevel);
					}
				}

				// A null record for the following level is skipped.
				mDataItemLevel = mDatabase.getDataItemLevelByLevel(LEVEL+ 1);
				
				if(mDataItemLevel != null)
				{
					if (mDataItemLevel.getLock() == 0)
					{
						mDataItemLevel.setId(LEVEL + 1);
						mDataItemLevel.setLevel(LEVEL + 1);
						mDataItemLevel.setLock(1);
						mDataItemLevel.setStar(0);
						mDatabase.updateItemLevel(mDataItemLevel);
					}
				}

				mDatabase.closeDatabase();

				// dung brick move
				stopLoopMoveDown();
				stopCountTime();
				if (star != 0)
				{
					removeAllMatrixBrick(star, score, time, LEVEL);
				}
				Config.isTouch = true;
			} else
			{
				deleteCompleted.onClose();
			}
		}else
		{
			deleteCompleted.onClose();
		}
	}
	int indexSoundStar = 0;
	/**
	 * Clears the board one brick at a time, 0.06 s apart starting 0.36 s in, each with a star
	 * effect offset 24 pixels on both axes and a star sound cycling through the list, with the
	 * music stopped. One second after the last brick the puzzle finish dialog shows stars, score,
	 * time and level.
	 */
	void removeAllMatrixBrick(int star, int score, int time, int LEVEL)
	{
		mEffects.groupStar.detachSelf();
		mRectangleMatrixItem.attachChild(mEffects.groupStar);
		
		playGame.mManagerPlaySound.stopMusic(playGame.mManagerPlaySound.musicPlay);
		float timeDelay = 0.3f;
		
		for (int i = 0; i < Config.TOTAL_ROW; i++)
		{
			for (int j = 0; j < Config.TOTAL_COL; j++)
			{
				if (matrixItem[i][j]!= null)
				{
					timeDelay += 0.06f;
					final int rowIndex = i;
					final int colIndex = j;
					matrixItem[i][j].registerEntityModifier(new DelayModifier(timeDelay)
					{
						
						@Override
						protected void onModifierFinished(IEntity pItem)
						{
							super.onModifierFinished(pItem);
							animationDeleted(matrixItem[rowIndex][colIndex], 0.01f);
							indexSoundStar++;
							if(indexSoundStar > playGame.mManagerPlaySound.star.length - 1)
							{
								indexSoundStar = 0;
							}
							 playGame.mManagerPlaySound.playSound(playGame.mManagerPlaySound.star[indexSoundStar]);
							
							mEffects.addStar(matrixItem[rowIndex][colIndex].getX() + 24, matrixItem[rowIndex][colIndex].getY() + 24, null);
						}
					});
				}
			}
		}
		
		timeDelay = timeDelay + 1;
		mainScene.registerEntityModifier(new DelayModifier(timeDelay)
		{
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				super.onModifierFinished(pItem);
				indexSoundStar = 0;
				mDialogFinishPuzzle.show(star, score, time, LEVEL);
			}
			
		});
	}

	/**
	 * Plays the delete effect at the brick's position on the grid layer, waits timeDelayDelete,
	 * shrinks the brick to nothing over 0.2 s and then removes it; callers clear its grid cell
	 * themselves.
	 */
	void animationDeleted(final Sprite mSprite, float timeDelayDelete)
	{

		mEffects.addEffectsDeleteBrick(mSprite.getX(), mSprite.getY(),
				mRectangleMatrixItem, timeDelayDelete);
		DelayModifier delayModifier = new DelayModifier(timeDelayDelete);

		ScaleModifier scaleModifier = new ScaleModifier(0.2f, 1.0f,
				0.0f)
		{
			@Override
			protected void onModifierFinished(IEntity pItem)
			{
				super.onModifierFinished(pItem);
				playGame.removeEntity(mSprite);
			}
		};
		mSprite.registerEntityModifier(new SequenceEntityModifier(delayModifier, scaleModifier));
	}

	/**
	 * Slides a brick to its new row Y over 0.1 s; the caller updates the grid cell.
	 */
	void animationMoveDown(Sprite mSprite, float pYEnd)
	{
		MoveYModifier moveYModifier = new MoveYModifier(0.1f, mSprite.getY(),
				pYEnd);
		mSprite.registerEntityModifier(moveYModifier);
	}

	void showTxtBonus(int countRowDelete)
	{
		// 2 rows give a bonus of 100, 3 rows 200, and 4 or more 500; a single row gives none.
		bonus = 0;
		if (countRowDelete == 2)
		{

			mEffects.addTextGood();
			bonus = 100;
		} else if (countRowDelete == 3)
		{
			mEffects.addTextPerfect();
			bonus = 200;
		} else if (countRowDelete > 3)
		{
			mEffects.addTextEcellent();
			bonus = 500;
		}
	}

	

	/**
	 * td danh item voi map
	 */

	ManagerMap mManagerMap;

	/**
	 * Puts a brick of the given tile at grid cell (i, j) and pixel (pX, pY) on the grid layer;
	 * iniData uses it for restored saves.
	 */
	public void createItemWithMap(float pX, float pY, int i, int j, int index)
	{

		AnimatedSprite mSprite = new AnimatedSprite(pX, pY, brickTTR,
				mVertexBufferObjectManager);
		mSprite.setCurrentTileIndex(index);
		mSprite.setUserData(new Point(i, j));
		mSprite.setPosition(pX, pY);
		matrixItem[i][j] = mSprite;
		mRectangleMatrixItem.attachChild(matrixItem[i][j]);
	}

	/**
	 * cac dialog
	 */
	public DialogPause mDialogPause;
	public DialogFinishClassicAndTime mDialogFinishClassicAndTime;
	public DialogFinishPuzzle mDialogFinishPuzzle;
	
	/**
	 * 
	 * auto add Brick from down
	 */
	boolean isAutoAddRowBrick = false;
	/**
	 * isAutoAddRowBrick is a queued row push, set by the clock and run after the next landing;
	 * countTimeAdd counts clock seconds toward the next push.
	 */
	private int countTimeAdd = 0;
	

	/**
	 * Shakes the scene: after 0.06 s it moves down 15 pixels in 0.05 s and back to Y 0 in 0.07 s;
	 * a hard drop calls this on each step.
	 */
	void effectsMainScene()
	{
		DelayModifier delayModifier = new DelayModifier(0.06f);
		MoveYModifier moveYModifierDown = new MoveYModifier(0.05f,
				mainScene.getY(), mainScene.getY() + 15);
		MoveYModifier moveYModifierUp = new MoveYModifier(0.07f,
				mainScene.getY() + 15, 0);
		SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(
				delayModifier, moveYModifierDown, moveYModifierUp);
		mainScene.registerEntityModifier(sequenceEntityModifier);
	}

	/**
	 * star
	 */

	public int getStarByTime(int level, int time)
	{
		// Allows 480 s for levels up to 8, 720 s for 9 to 16 and 1080 s above, split into fifths:
		// within two fifths earns 3 stars, within three fifths 2, otherwise 1. Level 5 has 96 s
		// fifths, so 192 s or less earns 3 and 250 s earns 2.
		int totalTime = 60 * 8;
		if (level > 16)
		{
			totalTime = 60 * 18;
		} else if (level > 8)
		{
			totalTime = 60 * 12;
		}

		int timeLevel = totalTime / 5;

		return time <= timeLevel * 2 ? 3 : (time <= timeLevel * 3 ? 2 : 1);
	}

	/**
	 * newgame
	 */
	public void newGame()
	{
		// Restarts the activity. LEVEL goes back to 1 except in puzzle, which replays the same
		// level.
		if (TYPE_GAME != Config.PUZZLE)
			LEVEL = 1;
		// The new activity gets the mode, the level and a not-continued flag; this one then
		// finishes.
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL);
		mIntent.putExtra("continueGame", false);// khong continue
		playGame.startActivity(mIntent);
		playGame.finish();
	}
	
	/**
	 * Starts the next puzzle level by passing LEVEL plus 1 in the intent; the static LEVEL is left
	 * unchanged here.
	 */
	public void nextGamePuzzle()
	{
		Intent mIntent = new Intent(playGame, PlayGame.class);
		mIntent.putExtra("typegame", TYPE_GAME);
		mIntent.putExtra("level", LEVEL+1);
		mIntent.putExtra("continueGame", false);// khong continue
		playGame.startActivity(mIntent);
		playGame.finish();
	}

	/**
	 * Returns to the menu activity with showAds false and finishes this one.
	 */
	public void backMenuGame()
	{
		Intent mIntent = new Intent(playGame, MenuGame.class);
		mIntent.putExtra("showAds", false);
		playGame.startActivity(mIntent);
		playGame.finish();
	}
}
