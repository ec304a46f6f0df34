/*
 * Runs a slingshot game on the AndEngine engine with Box2D physics. A splash scene stays up while
 * an AsyncTask builds the sounds, sprites, basket walls, pools and spawn timers, and then the main
 * scene replaces it. A press near the sling's rest point starts a drag, and the release throws a
 * pooled stone opposite to the pull. Contact callbacks only queue birds and stones, and a
 * per-frame handler on the main scene drains those queues to award score and gems. Each escaping
 * bird costs one life, and at zero a game-over child scene offers a continue paid with an ad or
 * with gems. Billing, Facebook login and score posting, Firebase sign-in and ad callbacks all come
 * back into this same activity.
 */
package com.fenmeto.sg.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.fenmeto.sg.Adapters.Adapter_Gems;
import com.fenmeto.sg.Classes.Balloon;
import com.fenmeto.sg.Classes.BirdsPool;
import com.fenmeto.sg.Classes.FacebookHelper;
import com.fenmeto.sg.Classes.GameObject;
import com.fenmeto.sg.Classes.GameObjectBird;
import com.fenmeto.sg.Classes.GameObjectSheet;
import com.fenmeto.sg.Classes.GameText;
import com.fenmeto.sg.Classes.Gems;
import com.fenmeto.sg.Classes.Stone;
import com.fenmeto.sg.Classes.StonesPool;
import com.fenmeto.sg.Classes.Wall;
import com.fenmeto.sg.Interfaces.IFBResponse;
import com.fenmeto.sg.Interfaces.IFirebaseCreateUserResponse;
import com.fenmeto.sg.Interfaces.IFirebaseSignInResponse;
import com.fenmeto.sg.Interfaces.IFirebaseUpdateScoreResponse;
import com.fenmeto.sg.Interfaces.IOnBirdAction;
import com.fenmeto.sg.Interfaces.IOnStonesAction;
import com.fenmeto.sg.Providers.DBHelper;
import com.fenmeto.sg.R;
import com.fenmeto.sg.Utils.AfterAdFlow;
import com.fenmeto.sg.Utils.FirebaseHelper;
import com.fenmeto.sg.Utils.IAPHelper;
import com.fenmeto.sg.Utils.MyPrefs;
import com.fenmeto.sg.Utils.Utils;
import com.fenmeto.sg.Utils.ZIndices;
import com.fenmeto.sg.util.IabHelper;
import com.fenmeto.sg.util.IabResult;
import com.fenmeto.sg.util.Inventory;
import com.fenmeto.sg.util.Purchase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ModifierList;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.json.JSONObject;

/**
 * Implements every engine, physics, billing, social and ad listener on this one activity, so all
 * callbacks read and write the same plain fields declared throughout the class.
 */
public class MainActivity extends BaseGameActivity implements IFBResponse,
		IOnAreaTouchListener, IOnSceneTouchListener, ContactListener,
		IOnBirdAction, IOnStonesAction, IabHelper.OnIabPurchaseFinishedListener,
		IabHelper.OnIabSetupFinishedListener, IabHelper.OnConsumeFinishedListener,
		IabHelper.QueryInventoryFinishedListener, IFirebaseUpdateScoreResponse,
		IFirebaseSignInResponse, IFirebaseCreateUserResponse, IUnityAdsListener {

	/**
	 * The Camera in onCreateEngineOptions uses these sizes, and the lives and gems text are placed
	 * from the right edge with them (990 - 185 = 805 and 990 - 252 = 738).
	 */
	public static int mHeight = 580, mWidth = 990; // GLOBAL
	/**
	 * Rest point of the sling ball. It is the origin for the drag hit box, getAngle, the pull
	 * length and the throw vector in throughStone.
	 */
	public static float ballInitX = 160;
	public static float ballInitY = 430;

	/**
	 * Tags written onto a stone through setCollidedWith in beginContact. The update handler gives
	 * +5 for any destroyed stone whose tag is not BIRD.
	 */
	private static int BIRD = 101;
	private static int BALLOON = 102;

	/**
	 * Holds the touch-down point of the current drag. It is written on action-down and logged.
	 */
	Vector2 dragStart;

	GameObjectSheet availableGems;

	Vector2 anchor;

	/**
	 * Sprite that follows the finger during a drag. It has no physics body; the stone that
	 * actually flies is taken from stonePool in throughStone.
	 */
	GameObject ballObject;

	/**
	 * The first lifecycle step. It starts the interstitial load and sets up the ad, Facebook,
	 * Firebase and database helpers before the engine exists, then returns fixed-landscape
	 * options.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		// ADD
		loadAd mloadAd = new loadAd();
		mloadAd.execute();

		// ADDCOLONY
		AdColony.configure(
				this,
				getResources().getString(
						R.string.adcoloy_client_options_google_store),
				getResources().getString(R.string.adcoloy_app_id),
				getResources().getString(
						R.string.adcoloy_zone_get_extra_lives_id));

		// FACEBOOK
		fbHelper = new FacebookHelper();
		fbHelper.initFB(getApplicationContext(), this);

		// FIREBASE
		firebaseHelper = FirebaseHelper.getInstance(getApplicationContext());

		// DATABASE
		dbHelper = DBHelper.getInstance(getApplicationContext());

		// The camera covers 0..mWidth by 0..mHeight in scene units, and FillResolutionPolicy
		// stretches that area to fill the screen.
		cam = new Camera(0, 0, mWidth, mHeight);

		EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(),
				cam);
		// The music and sound managers must be enabled here, or the MusicFactory and SoundFactory
		// calls in loadResources cannot get them.
		eo.getAudioOptions().setNeedsMusic(true);
		eo.getAudioOptions().setNeedsSound(true);
		return eo;
	}

	/**
	 * Most recent stone taken from the pool by throughStone.
	 */
	Stone ballObjecttoThrough;
	/**
	 * Stops a second Graph "me" request while one is pending. It is set when the request goes out
	 * and cleared in its callback.
	 */
	boolean isGetNameRequestSent = false;

	@Override
	protected void onSetContentView() {
		super.onSetContentView();
	}

	/**
	 * mainScene is the gameplay scene. The pause and game-over scenes are only shown as child
	 * scenes of it through setChildScene. The splash scene is active only until loading ends.
	 */
	Scene mainScene, pauseScene, splashScene, gameOverScene;

	GameObject mainLogo, pauseMenuBg, gameOverMenuBg, bgObject, bgObjectSplash,
			gulelObject, basket, scoreBackground, livesBackground;
	GameObjectSheet mLoadingSprite, pause_resume, pause_sound, pause_mainmenu,
			pause_restart, pauseIcon, btnGameOverRestart, btnGameOverMainMenu,
			btnGameOverShareApp, btnGameOverGems, btnGameOverPlayAdd, gotGem;

	Sound throwSound, birdCry, bonusSound, baskitSound, birdFall, burstSound,
			bonusbird, tapSound;

	private Music music;

	Camera cam;

	GameText livesText, scoreText, gemsText, bonusText;

	InterstitialAd mInterstitialAd;

	ModifierList modifierList;

	public int totalHinted;

	/**
	 * fledBirds counts the lives left. Each call removes one and pulses the text with
	 * livesModifier, which unregisters itself when the pulse finishes.
	 */
	public void decreaseLives() {
		fledBirds--;
		livesText.getGameText().registerEntityModifier(livesModifier);
		livesText.getGameText().setText("Fled " + fledBirds);
	}

	/**
	 * Adds lives after a continue: three when gems are spent and three from the video ad listener.
	 */
	public void increaseLives(int _lives) {
		fledBirds += _lives;
		livesText.getGameText().registerEntityModifier(livesModifier);
		livesText.getGameText().setText("Fled " + fledBirds);
	}

	/**
	 * The normal-bird hit reward of one point with two sounds. The text is re-centred afterwards
	 * because its width changes with the digits.
	 */
	public void increaseScore() {
		birdCry.play();
		birdFall.play();
		totalHinted++;
		scoreText.getGameText().setText("Score " + totalHinted);
		setScoreTextPosition();
	}

	/**
	 * Centres the score text on scoreTextPositionX and keeps its y. With a text width of 100 the x
	 * becomes 180 - 50 = 130, so call it after each setText.
	 */
	public void setScoreTextPosition() {
		scoreText.getGameText().setPosition(
				scoreTextPositionX - (scoreText.getGameText().getWidth() / 2),
				scoreText.getGameText().getY());
	}

	/**
	 * Silent score increase, used for the +10 when a bird lands on the basket bottom.
	 */
	public void increaseScore(int inc) {
		totalHinted += inc;
		scoreText.getGameText().setText("Score " + totalHinted);
		setScoreTextPosition();
	}

	/**
	 * Only plays the cry and bonus sounds; it changes no counter.
	 */
	public void increaseLive() {
		birdCry.play();
		bonusbird.play();
	}

	/**
	 * +5 for a stone that was destroyed after hitting something other than a bird, such as the
	 * balloon.
	 */
	public void addBonusScore() {
		totalHinted += 5;
		burstSound.play();
		scoreText.getGameText().setText("Score " + totalHinted);
		setScoreTextPosition();
	}

	/**
	 * Turns a pooled bird into a bonus bird at a physics-space position; the update handler passes
	 * the dead balloon's body position. Pooled sprites can still be attached from earlier use, so
	 * the sprite is only attached when it has no parent.
	 */
	public void createBonusBird(float posX, float posY) {

		GameObjectBird obj = birdPool.obtainPoolItem();
		obj.setIsBonusBird(true);
		obj.getSpSprite().setFlippedHorizontal(true);

		if (!obj.getSpSprite().hasParent()) {
			mainScene.attachChild(obj.getSpSprite());
		}

		obj.startAnimation(40, 0, 13);

		obj.getBody().setTransform(
				new Vector2(posX, posY), obj.getBody().getAngle());

		obj.startFlying(-4f);

	}

	IInAppBillingService mService;

	/**
	 * Consuming the purchase is what credits the gems, through onConsumeFinished.
	 */
	public void consumeItem(Purchase purchase) {
		iapHelper.consumeItem(purchase, this);
	}

	/**
	 * Records whether billing setup succeeded, as reported to onIabSetupFinished.
	 */
	private boolean isIABSetupFinished = false;

	/**
	 * Runs on the AsyncTask background thread started from onPopulateScene, before mainScene
	 * becomes active. The four scenes must already exist from onCreateResources, and the physics
	 * world is built before the walls, balloon and pools that take it.
	 */
	public void loadResources() {

		UnityAds.initialize(this, "UNITY_GAME_ID", this);

		// Starts from the gem total stored by Utils; getGem, gemsPurchased and the gems continue
		// change it later.
		totalGems = Utils.getGems(getApplicationContext());

		iapHelper = IAPHelper.getInstance(this, getApplicationContext(), this,
				this);

		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("mfx/");

		// The first asset that fails to load skips the rest of this block. The exception is only
		// printed and logged.
		try {
			throwSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "throw1.wav");

			birdCry = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "birdcry.wav");

			bonusSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "bonus.wav");

			baskitSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "basket.wav");

			birdFall = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "birdfall.wav");

			burstSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "burst.wav");
			bonusbird = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "bonusbird.wav");

			tapSound = SoundFactory.createSoundFromAsset(getSoundManager(),
					this, "btntap.wav");

			music = MusicFactory.createMusicFromAsset(getMusicManager(), this,
					"gameplay.mp3");
			music.setLooping(true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("loadR", e.getLocalizedMessage());
		}

		// Moves the "+10" text 200 units straight up over 0.5 s, from (550, 300) to (550, 100).
		bonusScoreMoveModifier = new MoveModifier(0.5f, bonusScorePositionX,
				bonusScorePositionX, bonusScorePositionY,
				bonusScorePositionY - 200);

		// Gem pickup effect lasting gotGemAnimDuration (1 s): it grows from 0.7 to 1.7, fades from
		// 1 to 0 and rises 200 units, with all three running in parallel.
		getGemScaleModifier = new ScaleModifier(gotGemAnimDuration, 0.7f, 1.7f);
		gotGemAlphaModi = new AlphaModifier(gotGemAnimDuration, 1f, 0);

		gotGemMoveModifier = new MoveModifier(gotGemAnimDuration,
				gotScorePositionX, gotScorePositionX, gotGemScorePositionY,
				gotGemScorePositionY - 200);

		gotGemsSeqModi = new ParallelEntityModifier(getGemScaleModifier,
				gotGemMoveModifier, gotGemAlphaModi);

		gotGemsSeqModi.addModifierListener(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// Resetting lets getGem register this same modifier instance again.
				// resetGotGemsSprite then parks the sprite off screen.
				pModifier.reset();
				resetGotGemsSprite();
			}
		});

		bonusScoreMoveModifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {

				// Hiding runs on the update thread and is skipped until showBonusText has attached
				// bonusText.
				if (bonusText != null && bonusText.getGameText().hasParent()) {
					runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							bonusText.getGameText().setVisible(false);
							bonusText.getGameText().unregisterEntityModifier(
									bonusScoreMoveModifier);
							bonusScoreMoveModifier.reset();
						}
					});
				}

			}
		});

		// Slides gameOverScene in from y -300 down to y 0.
		path = new PathModifier.Path(new float[] { 0, 0 }, new float[] { -300, 0 });

		// Runs for 0.7 s with an elastic ease-out. On finish it unregisters itself and resets, so
		// gameOver can register it again on the next game over.
		modifier = new PathModifier(0.7f, path, EaseElasticOut.getInstance());
		modifier.setPathModifierListener(new PathModifier.IPathModifierListener() {
			public void onPathStarted(PathModifier pPathModifier,
					IEntity pEntity) {

			}

			public void onPathWaypointStarted(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

			}

			public void onPathWaypointFinished(PathModifier pPathModifier,
					IEntity pEntity, int pWaypointIndex) {

			}

			public void onPathFinished(PathModifier pPathModifier,
					IEntity pEntity) {
				gameOverScene.unregisterEntityModifier(pPathModifier);
				pPathModifier.reset();
			}
		});

		// randBirdPosition picks the spawn height offsets of birds and the balloon, and
		// randBirdSpeed picks bird speeds.
		randBirdPosition = new Random();
		randBirdSpeed = new Random();

		// A 0.3 s pulse: 0.15 s up to 1.5x, then 0.15 s back to 1x.
		zoomInModifer = new ScaleModifier(0.15f, 1f, 1.5f);
		zoomOutModifier = new ScaleModifier(0.15f, 1.5f, 1f);

		livesModifier = new SequenceEntityModifier(zoomInModifer,
				zoomOutModifier);

		livesModifier.addModifierListener(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// The two children and the sequence are all reset and then detached, so the next
				// decreaseLives or increaseLives can replay the pulse from the start.
				zoomInModifer.reset();
				zoomOutModifier.reset();
				pModifier.reset();

				livesText.getGameText().unregisterEntityModifier(
						livesModifier);
			}
		});

		// Lives text at x = mWidth - 185 = 805, y = 35, drawn above the score background.
		livesText = new GameText(mWidth - 185, 35, "", this, 512, 512, 26,
				Color.WHITE);
		livesText.getGameText().setText("Fled " + fledBirds);
		livesText.getGameText().setZIndex(ZIndices.scoreText);

		// gemsTextPositionX is a field initialiser, so it already holds mWidth - 252 = 738 here.
		// updateGems must run after this object exists because it reads gemsText.
		gemsText = new GameText(gemsTextPositionX, 61, "", this, 512, 512, 26,
				Color.WHITE);
		gemsText.getGameText().setHorizontalAlign(HorizontalAlign.CENTER);
		updateGems();
		gemsText.getGameText().setScale(0.7f);
		gemsText.getGameText().setZIndex(ZIndices.scoreText);

		scoreText = new GameText(scoreTextPositionX, 35, "", this, 256, 256, 26,
				Color.WHITE);
		scoreText.getGameText().setText("Score " + totalHinted);
		scoreText.getGameText().setHorizontalAlign(HorizontalAlign.CENTER);
		scoreText.getGameText().setZIndex(ZIndices.scoreText);
		setScoreTextPosition();

		// Red-orange "+10" text. It is not attached to any scene until the first showBonusText
		// call.
		bonusText = new GameText(bonusScorePositionX,
				bonusScorePositionY,
						"",
				this, 256, 256, 26, Color.argb(255, 227, 58, 27));
		bonusText.getGameText().setText("+10");

		bgObject = new GameObject(-500, -400, "bg.png", this, 1920, 1200);

		bgObject.getSpSprite().setScale(0.7f);

		gulelObject = new GameObject(140, 420, "slingshot1.png", this, 56, 150);

		scoreBackground = new GameObject(-120, -15, "scorebg.png", this, 597,
				122);

		scoreBackground.setScale(0.4f);

		livesBackground = new GameObject(560, -15, "scorebg.png", this, 597,
				122);
		livesBackground.setScale(0.4f);

		pauseMenuBg = new GameObject(-10, -210, "pausemenunew1.png", this,
				1016, 952);
		pauseMenuBg.setScale(0.5f);

		gameOverMenuBg = new GameObject(-10, -210, "gameoverbg.png", this,
				1016, 952);

		gameOverMenuBg.setScale(0.5f);

		pause_resume = new GameObjectSheet(150, -10, "btnplay.png", this, 1400,
				745, 2, 1);

		pause_resume.setScale(0.22f);

		btnGameOverPlayAdd = new GameObjectSheet(150, -10, "btnplayad.png",
				this, 1400, 745, 2, 1);

		btnGameOverPlayAdd.setScale(0.22f);

		btnGameOverGems = new GameObjectSheet(310, 170, "use_gems.png", this,
				750, 375, 2, 1);

		btnGameOverGems.setScale(0.44f);

		pause_mainmenu = new GameObjectSheet(150, -170, "btnmainmenu.png", this,
				1400, 745, 2, 1);

		pause_mainmenu.setScale(0.12f);

		btnGameOverMainMenu = new GameObjectSheet(150, -170, "btnmainmenu.png",
				this, 1400, 745, 2, 1);

		btnGameOverMainMenu.setScale(0.12f);

		pause_sound = new GameObjectSheet(470, 15, "soundonoff.png", this,
				1500, 375, 4, 1);

		pause_sound.setScale(0.23f);

		// Frames of the sound sheet as used in onAreaTouched: 0 means on, 2 means off, and 1 and 3
		// are their pressed states.
		if (Utils.isSoundOn(getApplicationContext())) {
			pause_sound.getSpSprite().setCurrentTileIndex(0);
		} else {
			pause_sound.getSpSprite().setCurrentTileIndex(2);
		}

		btnGameOverShareApp = new GameObjectSheet(300, -170, "share.png", this,
				1400, 745, 2, 1);

		btnGameOverShareApp.setScale(0.12f);

		availableGems = new GameObjectSheet(550, -140, "gembtnedit.png", this,
				375, 375, 1, 1);
		availableGems.getSpSprite().setScale(0.22f);

		// Parked at (-500, -500), off camera, until getGem moves it to a hit.
		gotGem = new GameObjectSheet(-500, -500, "gem.png", this, 375, 375, 1, 1);
		gotGem.getSpSprite().setScale(0.22f);

		pause_restart = new GameObjectSheet(0, -170, "btnrestart.png", this,
				1400, 745, 2, 1);

		pause_restart.setScale(0.12f);

		btnGameOverRestart = new GameObjectSheet(0, -170, "btnrestart.png",
				this, 1400, 745, 2, 1);

		btnGameOverRestart.setScale(0.12f);

		pauseIcon = new GameObjectSheet(-100, -112, "btnpause.png", this, 600,
				320, 2, 1);

		pauseIcon.setScale(0.25f);
		pauseIcon.getSpSprite().setZIndex(ZIndices.pauseIcon);

		scoreBackground.getSpSprite().setZIndex(ZIndices.scoreBackground);
		livesBackground.getSpSprite().setZIndex(ZIndices.scoreBackground);
		availableGems.getSpSprite().setZIndex(ZIndices.gemsBackground);
		gotGem.getSpSprite().setZIndex(ZIndices.scoreText);

		basket = new GameObject(300, 330, "basketnew.png", this, 566, 347);
		basket.getSpSprite().setZIndex(ZIndices.basket);

		// Three walls form the basket: the left side tilted -10 degrees, a 200-wide bottom at y
		// 550 and the right side tilted 10 degrees. The user-data strings set below tell them
		// apart in beginContact, where only "bowlWallBottom" scores.
		rectLeft = new Wall(470, 420, 10, 140, this);
		rectLeft.getWallRect().setRotation(-10);
		rectLeft.getWallRect().setZIndex(ZIndices.walls);

		rectBottom = new Wall(490, 550, 200, 10, this);
		rectBottom.getWallRect().setZIndex(ZIndices.walls);

		rectRight = new Wall(690, 420, 10, 140, this);
		rectRight.getWallRect().setRotation(10);
		rectRight.getWallRect().setZIndex(ZIndices.walls);

		// Gravity is positive y because AndEngine's y axis points down. The contact listener
		// routes every begin-contact to beginContact in this class.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0,
				SensorManager.GRAVITY_EARTH), false);
		mPhysicsWorld.setContactListener(this);

		balloonObject = new Balloon(1200, 100, "balloon.png", this, 512, 512,
				mPhysicsWorld, "Circle", "K", 1, 1, birdsVerts, this);

		// Recycled at once so the balloon starts hidden. balloonCreator brings it back only while
		// it is invisible.
		balloonObject.recycle();

		rectLeft.createBody(mPhysicsWorld);
		rectLeft.setBodyUserData("bowlWall");

		rectBottom.createBody(mPhysicsWorld);
		rectBottom.setBodyUserData("bowlWallBottom");

		rectRight.createBody(mPhysicsWorld);
		rectRight.setBodyUserData("bowlWall");

		birdPool = new BirdsPool(1200, 100, "sprite2.png", this, 551, 304,
				mPhysicsWorld, 3, 5, birdsVerts, this);

		stonePool = new StonesPool(ballInitX, ballInitY, "ball1.png", this, 20,
				20, mPhysicsWorld, this);

		// Obtains every item before recycling any, so the pools must create 20 distinct stones and
		// 10 distinct birds now rather than during play.
		preloadStones(20);
		preloadBirds(10);

		ballObject = new GameObject(ballInitX, ballInitY, "ball1.png", this,
				20, 20);

		ballObject.getSpSprite().setPosition(ballInitX, ballInitY);
		// Pivots the ball on its left edge at mid-height, so setRotation swings it around the end
		// nearest the band.
		ballObject.getSpSprite().setRotationCenter(0,
				ballObject.getSpSprite().getHeightScaled() / 2);

		dragStart = new Vector2();
		anchor = new Vector2(ballInitX, ballInitY);

		// Registered on mainScene, so the physics only steps while mainScene updates and freezes
		// under the modal pause and game-over scenes.
		mainScene.registerUpdateHandler(mPhysicsWorld);

		mainScene.attachChild(bgObject.getSpSprite());

		attachStraightLine();

		mainScene.attachChild(ballObject.getSpSprite());

		mainScene.attachChild(gulelObject.getSpSprite());

		basket.setScale(0.5f);
		mainScene.attachChild(basket.getSpSprite());

		mainScene.attachChild(livesText.getGameText());
		mainScene.attachChild(scoreText.getGameText());

		mainScene.attachChild(scoreBackground.getSpSprite());
		mainScene.attachChild(livesBackground.getSpSprite());

		mainScene.attachChild(pauseIcon.getSpSprite());

		mainScene.attachChild(rectLeft.getWallRect());
		mainScene.attachChild(rectBottom.getWallRect());
		mainScene.attachChild(rectRight.getWallRect());

		mainScene.attachChild(balloonObject.getSpSprite());

		mainScene.attachChild(availableGems.getSpSprite());
		mainScene.attachChild(gemsText.getGameText());

		mainScene.attachChild(gotGem.getSpSprite());

		// Applies the z-indices set above; without the sort, attach order alone decides what is
		// drawn on top.
		mainScene.sortChildren();

		setupPauseMenu();
		setupGameOverMenu();

		// Applies the stored sound preference to both managers at start-up.
		if (Utils.isSoundOn(getApplicationContext())) {
			getEngine().getMusicManager().setMasterVolume(1.0f);
			getEngine().getSoundManager().setMasterVolume(1.0f);
		} else {
			getEngine().getMusicManager().setMasterVolume(0.0f);
			getEngine().getSoundManager().setMasterVolume(0.0f);
		}

		// Per-frame game logic on the update thread. beginContact runs inside the physics step and
		// only queues work, because Box2D bodies must not be changed during a step; the queues are
		// drained here.
		mainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// A stone hit sets the balloon dead. It then releases a bonus bird at the balloon
				// body's position and is recycled so it disappears.
				if (balloonObject.isDead()) {
					runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							createBonusBird(balloonObject.getBody()
									.getPosition().x, balloonObject.getBody()
									.getPosition().y);
							balloonObject.recycle();
						}
					});

				}

				// Each queued bird leaves presentBirds, counts as a gem for a bonus bird or as a
				// point for a normal bird, and then falls. An exception before it.remove() keeps
				// that bird queued for the next frame.
				Iterator<GameObjectBird> it = birdsToDestory.iterator();

				while (it.hasNext()) {
					try {

						GameObjectBird s = it.next();
						if (presentBirds.contains(s)) {
							presentBirds.remove(s);
						}

						if (s.isBonusBird()) {

							increaseLive();

							getGem(s.getSpSprite().getX(), s
									.getSpSprite().getY(), 1);

						} else {

							increaseScore();
						}

						s.fallBird();

						it.remove();
					} catch (Exception e) {
					}
				}

				// Each queued stone is destroyed. Unless it hit a bird it also gives +5, so a
				// balloon hit is worth 5 points.
				Iterator<Stone> itstone = stonesToDestory.iterator();

				while (itstone.hasNext()) {
					try {

						Stone s = itstone.next();
						s.destory();
						itstone.remove();
						if (s.getCollidedWith() != BIRD) {
							addBonusScore();
						}
					} catch (Exception e) {
					}
				}

			}
		});

		// Every 2 s, except while paused, it spawns one pooled bird facing left, lifts it by 1 or
		// 4 physics units, and flies it at -(nextInt(10) + 10), a speed between -10 and -19.
		birdsCreator = new TimerHandler(2f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!isPaused) {
					GameObjectBird obj = birdPool.obtainPoolItem();
					obj.getSpSprite().setFlippedHorizontal(true);
					presentBirds.add(obj);
					if (!obj.getSpSprite().hasParent()) {
						mainScene.attachChild(obj.getSpSprite());
					}

					obj.startAnimation(40, 0, 13);

					if (randBirdPosition.nextBoolean()) {
						obj.getBody().setTransform(obj.getBody().getPosition().x,
								obj.getBody().getPosition().y + 1f,
								obj.getBody().getAngle());
					} else {
						obj.getBody().setTransform(obj.getBody().getPosition().x,
								obj.getBody().getPosition().y + 4f,
								obj.getBody().getAngle());
					}

					obj.startFlying((randBirdSpeed.nextInt(10) + 10) * -1);

					Log.d("Handler", "A");
				}

			}
		});

		// Every 30 s, except while paused, it relaunches the balloon only when it is hidden. It is
		// raised by 0 or 3 physics units and flies at -4.
		balloonCreator = new TimerHandler(30f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!isPaused) {
					if (!balloonObject.getSpSprite().isVisible()) {
						balloonObject.reset();
						if (randBirdPosition.nextBoolean()) {
							balloonObject.getBody().setTransform(
									balloonObject.getBody().getPosition().x,
									balloonObject.getBody().getPosition().y,
									balloonObject.getBody().getAngle());
						} else {
							balloonObject.getBody().setTransform(
									balloonObject.getBody().getPosition().x,
									balloonObject.getBody().getPosition().y
											+ 3, balloonObject.getBody().getAngle());
						}

						balloonObject.startFlying(-4f);

						Log.d("Handler", "B");
					}
				}
			}
		});

		// Both timers sit on mainScene, so they freeze together with the physics while a child
		// scene is modal.
		mainScene.registerUpdateHandler(birdsCreator);
		mainScene.registerUpdateHandler(balloonCreator);

		SetupAdColony();

	}

	/**
	 * Loads the next interstitial into the single instance created by loadAd. It is used after
	 * that instance exists and by afterAdflow.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * With the background disabled the frozen main scene shows behind the menu. Its touch areas
	 * are registered in setListeners.
	 */
	public void setupPauseMenu() {

		pauseScene.setBackgroundEnabled(false);
		pauseScene.attachChild(pauseMenuBg.getSpSprite());
		pauseScene.attachChild(pause_resume.getSpSprite());
		pauseScene.attachChild(pause_mainmenu.getSpSprite());
		pauseScene.attachChild(pause_restart.getSpSprite());
		pauseScene.attachChild(pause_sound.getSpSprite());
	}

	/**
	 * The gems and ad continue buttons are not attached here; gameOver attaches one of them on
	 * each game over.
	 */
	public void setupGameOverMenu() {
		gameOverScene.setBackgroundEnabled(false);
		gameOverScene.attachChild(gameOverMenuBg.getSpSprite());
		gameOverScene.attachChild(btnGameOverRestart.getSpSprite());
		gameOverScene.attachChild(btnGameOverMainMenu.getSpSprite());
		gameOverScene.attachChild(btnGameOverShareApp.getSpSprite());
	}

	/**
	 * Centres the gem count on x 738, as setScoreTextPosition does for the score.
	 */
	public void updateGems() {
		gemsText.getGameText().setText("" + totalGems);
		gemsText.getGameText().setPosition(
				gemsTextPositionX - (gemsText.getGameText().getWidth() / 2),
				gemsText.getGameText().getY());
	}

	/**
	 * Mutes only the sound effects. Music has its own master volume, handled by pauseBGMusic and
	 * resumeBGMusic.
	 */
	public void stopSounds() {
		getEngine().getSoundManager().setMasterVolume(0.0f);
	}

	public void startSounds() {
		getEngine().getSoundManager().setMasterVolume(1.0f);
	}

	/**
	 * Builds only the splash assets, so onCreateResources can finish quickly.
	 */
	public void loadSplash() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		bgObjectSplash = new GameObject(-500, -400, "bgloadsimple.png", this,
				1920, 1200);
		bgObjectSplash.getSpSprite().setScale(0.7f);

		mainLogo = new GameObject(50, -40, "logo1.png", this, 871, 331);
		mainLogo.getSpSprite().setScale(0.55f);

		mLoadingSprite = new GameObjectSheet(230, 310, "loading_sprite.png",
				this, 2160, 270, 4, 1);
	}

	/**
	 * Restores the parked start state (off screen, scale 0.22, full alpha) so the next getGem
	 * starts its animation from the same values.
	 */
	public void resetGotGemsSprite() {

		gotGem.getSpSprite().unregisterEntityModifier(gotGemsSeqModi);
		gotGem.getSpSprite().setPosition(-500, -500);
		gotGem.getSpSprite().setScale(0.22f);
		gotGem.getSpSprite().setAlpha(1f);
	}

	/**
	 * Creates the four scenes before anything is attached to them. The heavy loading waits for
	 * onPopulateScene.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		mainScene = new Scene();
		pauseScene = new Scene();
		splashScene = new Scene();
		gameOverScene = new Scene();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		loadSplash();
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	/**
	 * Replaces splashScene with a fresh instance. Four frames of 150 ms loop every 600 ms while
	 * loading runs.
	 */
	private void initSplashScene() {

		splashScene = new Scene();

		mLoadingSprite.setScale(.4f);

		// Animation

		long[] frameDurations = new long[4];
		Arrays.fill(frameDurations, 150L);

		mLoadingSprite.getSpSprite().animate(frameDurations, 0, 3, true);

		splashScene.attachChild(bgObjectSplash.getSpSprite());

		splashScene.attachChild(mainLogo.getSpSprite());

		splashScene.attachChild(mLoadingSprite.getSpSprite());
	}

	/**
	 * The splash scene is the first scene the engine shows.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		initSplashScene();
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}

	/**
	 * Reports population as finished at once while the background task keeps loading, so the
	 * splash stays up until onPostExecute swaps scenes.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		loadResources mLoad = new loadResources();
		mLoad.execute();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * The touch listeners are set only after loadResources has filled every field they read, so no
	 * touch can reach a half-built scene.
	 */
	class loadResources extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			loadResources();
			setListeners();

			mainScene.setOnSceneTouchListener(MainActivity.this);
			pauseScene.setOnSceneTouchListener(MainActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {

			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Detaches the splash, makes mainScene active and starts the looping gameplay
					// music.
					splashScene.detachSelf();
					mEngine.setScene(mainScene);
					music.play();
				}
			});

			super.onPostExecute(aVoid);
		}

	}

	/**
	 * Starts the Firebase chain: onFirebaseSignInSuccess, then createFirebaseUSer, then the score
	 * update.
	 */
	public void signInUser(String FBid) {
		firebaseHelper.sign_In_User(this, FBid, this);
	}

	/**
	 * Fetches the Facebook profile. On success it stores "userName" in the prefs and posts the
	 * score; on error it only clears the flag and the loading indicator.
	 */
	public void getUserNameFromFB(LoginResult loginResult) {

		isGetNameRequestSent = true;

		GraphRequest.newMeRequest(loginResult.getAccessToken(),
				new GraphRequest.GraphJSONObjectCallback() {
					@Override
					public void onCompleted(JSONObject me,
							GraphResponse response) {

						Utils.dismissLoading();

						isGetNameRequestSent = false;

						if (response.getError() == null) {

							String name = me.optString("name");

							MyPrefs.getEditor(getApplicationContext())
									.putString("userName", name).commit();

							postScoretoFacebook();

						}
					}
				}).executeAsync();

	}

	FacebookHelper fbHelper;
	FirebaseHelper firebaseHelper;
	DBHelper dbHelper;

	CallbackManager callbackManager;
	ShareDialog shareDialog;
	Dialog dialog;

	/**
	 * Stores the Facebook user id. With publish_actions already granted it fetches the name,
	 * unless a request is pending; without it, it asks the helper for write permission.
	 */
	@Override
	public void onSuccess(LoginResult loginResult) {

		Log.d("Success", "Login");
		Toast.makeText(this, "Login Success", Toast.LENGTH_LONG).show();

		MyPrefs.getEditor(getApplicationContext())
				.putString("userFBID", loginResult.getAccessToken().getUserId())
				.commit();

		AccessToken.getCurrentAccessToken().getPermissions();

		if (AccessToken.getCurrentAccessToken().getPermissions()
				.contains("publish_actions")) {
			if (!isGetNameRequestSent) {
				getUserNameFromFB(loginResult);
			}

		} else {

			fbHelper.loginWithWritePer(this);
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailrue() {

	}

	@Override
	public void onInitiazlized() {

	}

	/**
	 * A failed purchase only shows a toast. A successful one is consumed at once, and that
	 * consumption credits the gems.
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (result.isFailure()) {
			Utils.showToast(this, "Error purchasing: " + result);
			return;
		} else {
			consumeItem(purchase);

		}
	}

	public void queryInventory() {
		iapHelper.queryInventory();
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			isIABSetupFinished = true;
		} else {
			isIABSetupFinished = false;
		}

	}

	/**
	 * Sets the shouldClear flag, so the next resumeGame clears the birds on screen, then maps the
	 * SKU to 20, 50, 100 or 500 gems. An unmatched SKU only sets the flag.
	 */
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {

		if (result.isSuccess()) {

			clearBirdsOnResume();

			if (purchase.getSku().equals(
					getResources().getString(R.string.SKU_GEM_50))) {
				Utils.showToast(this, " You have got 50 Gems Successfully!");
				gemsPurchased(50);
			} else if (purchase.getSku().equals(
					getResources().getString(R.string.SKU_GEM_20))) {
				Utils.showToast(this, " You have got 20 Gems Successfully!");
				gemsPurchased(20);
			} else if (purchase.getSku().equals(
					getResources().getString(R.string.SKU_GEM_100))) {
				Utils.showToast(this, " You have got 100 Gems Successfully!");
				gemsPurchased(100);
			} else if (purchase.getSku().equals(
					getResources().getString(R.string.SKU_GEM_500))) {
				Utils.showToast(this, " You have got 500 Gems Successfully!");
				gemsPurchased(500);
			}

		} else {
			Utils.showToast(this, result.getMessage());
		}

	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		if (result.isFailure()) {
			// handle error here
			Utils.showToast(this, result.getMessage());
		} else {

			// A gem pack still owned is consumed now, which credits it through
			// onConsumeFinished.
			for (int sku : new int[] { R.string.SKU_GEM_20, R.string.SKU_GEM_50,
					R.string.SKU_GEM_100, R.string.SKU_GEM_500 }) {
				if (inv.hasPurchase(getResources().getString(sku))) {
					consumeItem(inv.getPurchase(getResources().getString(sku)));
				}
			}

		}

	}

	@Override
	public void onFirebaseUpdateScoreSuccess(final Object resp) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});

	}

	/**
	 * Failure callbacks show a toast through runOnUiThread, since a toast needs the UI thread.
	 */
	@Override
	public void onFirebaseUpdateScoreFailure(final Object exception) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.showToast(MainActivity.this, exception.toString());
			}
		});

	}

	@Override
	public void onFirebaseSignInSuccess(final Object resp) {
		// Takes the string form of the sign-in response as the Facebook id to look up.
		createFirebaseUSer(resp.toString());
	}

	/**
	 * The id is used only for the local database check. A known user gets a score update; a new
	 * user is created from the stored name and id, and onFirebaseCreateUserSuccess then updates
	 * the score.
	 */
	public void createFirebaseUSer(String FBid) {

		if (dbHelper.isOldUser(FBid)) {
			updateFirebaseScore();
		} else {
			firebaseHelper.createUser(this, this,
					Utils.getFBName(getApplicationContext()),
					Utils.getFBid(getApplicationContext()));
		}

	}

	/**
	 * Sends this run's score, totalHinted, under the stored Facebook id.
	 */
	public void updateFirebaseScore() {
		firebaseHelper.updateScore(this,
				Utils.getFBid(getApplicationContext()), totalHinted, this);
	}

	@Override
	public void onFirebaseSignInFailure(final Object exception) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.showToast(MainActivity.this, exception.toString());
			}
		});

	}

	@Override
	public void onFirebaseCreateUserSuccess(final Object resp) {
		updateFirebaseScore();
	}

	@Override
	public void onFirebaseCreateUserFailure(final Object exception) {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Utils.showToast(MainActivity.this, exception.toString());
			}
		});
	}

	@Override
	public void onUnityAdsReady(String s) {

	}

	@Override
	public void onUnityAdsStart(String s) {

	}

	/**
	 * Every finish state except SKIPPED counts as watched. After 1.5 s FullAdSeen resumes the
	 * game; the new Handler posts to the looper of the calling thread.
	 */
	@Override
	public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
		if (finishState != UnityAds.FinishState.SKIPPED) {

			isCompleteAdSeen = true;

			Utils.showToast(this,
					"You've got extra lives! Continue to beat your friend.");

			int interval = 1500; // 1.5 Seconds

			Handler handler = new Handler();
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					FullAdSeen();

				}
			};

			handler.postDelayed(runnable, interval);
		}
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

	}

	public void afterAdflow() {
		// Called when the interstitial closes, or at once when none is shown. Home finishes the
		// activity and restart starts a fresh one. Any other state preloads the next interstitial.
		switch (mAfterAdFlow) {
		case shouldGoToHome:
			finish();
			break;
		case shouldRestart:
			restartGame();
			break;
		default:
			requestNewInterstitial();
			break;
		}

	}

	TimerHandler balloonCreator;
	Balloon balloonObject;
	Wall rectLeft, rectRight, rectBottom;
	BirdsPool birdPool;
	StonesPool stonePool;
	PhysicsWorld mPhysicsWorld;
	AdView adView;

	PathModifier modifier;

	ScaleModifier zoomInModifer, zoomOutModifier, getGemScaleModifier;

	MoveModifier bonusScoreMoveModifier, gotGemMoveModifier;

	AlphaModifier gotGemAlphaModi;

	ParallelEntityModifier gotGemsSeqModi;

	PathModifier.Path path;

	Random randBirdPosition, randBirdSpeed;
	TimerHandler birdsCreator;

	SequenceEntityModifier livesModifier;

	int totalGems;

	/**
	 * Plays the pickup effect from the hit point, shifted right by half the gem's scaled width,
	 * and credits the gems both in memory and in storage.
	 */
	public void getGem(float x, float y, int _gems) {

		float gemX = x + (gotGem.getSpSprite().getWidthScaled() / 2);

		// Rewinds the inner move to rise 200 units from this y. The parallel modifier registered
		// next still holds this same instance.
		gotGemMoveModifier.reset(gotGemAnimDuration, gemX, gemX, y, y - 200);

		gotGem.getSpSprite().registerEntityModifier(gotGemsSeqModi);

		totalGems += _gems;

		Utils.updateGems(_gems, getApplicationContext());

		updateGems();

	}

	public void gemsPurchased(int _gems) {

		totalGems += _gems;
		Utils.updateGems(_gems, getApplicationContext());
		updateGems();

	}

	/**
	 * One area listener serves all three scenes, and onAreaTouched tells buttons apart by sprite
	 * identity. The gems and ad buttons are registered later, in gameOver.
	 */
	public void setListeners() {
		mainScene.setOnAreaTouchListener(this);
		pauseScene.setOnAreaTouchListener(this);
		gameOverScene.setOnAreaTouchListener(this);

		mainScene.registerTouchArea(pauseIcon.getSpSprite());

		pauseScene.registerTouchArea(pause_resume.getSpSprite());
		pauseScene.registerTouchArea(pause_restart.getSpSprite());
		pauseScene.registerTouchArea(pause_mainmenu.getSpSprite());
		pauseScene.registerTouchArea(pause_sound.getSpSprite());

		gameOverScene.registerTouchArea(btnGameOverRestart.getSpSprite());
		gameOverScene.registerTouchArea(btnGameOverMainMenu.getSpSprite());
		gameOverScene.registerTouchArea(btnGameOverShareApp.getSpSprite());
	}

	/**
	 * pX and pY hold the latest touch point; upX and upY hold the release point that throughStone
	 * reads.
	 */
	float pX, pY;
	float upX, upY;

	/**
	 * A drag starts only on a press inside the square of half-size dragRadius around the rest
	 * point, which is x 100..220 and y 370..490. Moves apply while that drag is live and the game
	 * is not over. A release throws only while lives remain.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		boolean consumed;

		if (pSceneTouchEvent.isActionDown()) {
			pX = pSceneTouchEvent.getX();
			pY = pSceneTouchEvent.getY();

			if (Utils.isDragging(ballInitX - dragRadius, ballInitY - dragRadius,
					ballInitX + dragRadius, ballInitY + dragRadius, pX, pY)) {
				shouldShoot = true;

				dragStart.x = pX;
				dragStart.y = pY;

				ballObject.getSpSprite().setPosition(pX,
						pY - (ballObject.getSpSprite().getHeightScaled() / 2));

				Log.d("VecB.x : VecB.y", anchor.x + " : " + anchor.y);
				Log.d("VecA.x : VecA.y", dragStart.x + " : " + dragStart.y);

				// Turns the ball to point from the touch back toward the rest point; getAngle
				// gives the direction from the rest point to the touch.
				float ang = getAngle(new Point((int) pX, (int) pY));

				ballObject.getSpSprite().setRotation(ang - 180);

				Log.d("angle", "" + getAngle(new Point((int) pX, (int) pY)));

				drawLine(pX, pY);

				consumed = true;
			} else {
				consumed = false;
			}
		} else if (pSceneTouchEvent.isActionMove()) {
			if (shouldShoot && !isGameOver) {

				pX = pSceneTouchEvent.getX();
				pY = pSceneTouchEvent.getY();

				setLinePosition(pX, pY);

				float ang = getAngle(new Point((int) pX, (int) pY));

				ballObject.getSpSprite().setRotation(ang - 180);

				ballObject.getSpSprite().setPosition(pX,
						pY - (ballObject.getSpSprite().getHeightScaled() / 2));
				consumed = true;
			} else {
				consumed = false;
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			if (shouldShoot && fledBirds > 0) {
				shouldShoot = false;

				resetGulel();

				upX = pSceneTouchEvent.getX();
				upY = pSceneTouchEvent.getY();

				// speed is Utils.pointDiff of the rest and release points divided by 20. A result
				// of 100 gives 5, which throughStone multiplies into the pull vector.
				speed = Utils.pointDiff(ballInitX, ballInitY, upX, upY) / 20;

				// resetGulel runs first to bring the ball sprite back to rest; the stone thrown
				// here is a separate pooled object.
				throughStone();

				ballObject.getSpSprite().setRotation(0);

				consumed = true;
			} else {
				consumed = false;
			}
		} else {
			consumed = false;
		}

		return consumed;
	}

	/**
	 * atan2 angle from the rest point, in degrees, shifted into 0..360. A touch at (100, 430)
	 * gives 180, and one at (160, 490) gives 90, which is downward on screen.
	 */
	public float getAngle(Point target) {
		float angle = (float) Math.toDegrees(Math.atan2(target.y - ballInitY,
				target.x - ballInitX));

		if (angle < 0) {
			angle += 360;
		}

		return angle;
	}

	/**
	 * Creates the resting band between (185, 441) and (155, 441) on first use, and re-attaches it
	 * after drawLine has detached it.
	 */
	public void attachStraightLine() {
		if (lineStraight == null) {
			lineStraight = new Line(leftLineInitX, leftLineInitY, rightLineInitX,
					rightLineInitY, getVertexBufferObjectManager());

			lineStraight.setLineWidth(10);

			lineStraight.setColor(10, 0, 0);
		}

		if (!lineStraight.hasParent()) {
			mainScene.attachChild(lineStraight);
		}

	}

	/**
	 * Removes both drag bands, puts the ball back at rest, restores the straight band and
	 * reapplies the z-order so the ball sits correctly against the sling.
	 */
	public void resetGulel() {

		if (lineRight != null) {
			lineRight.detachSelf();
			lineRight = null;
		}

		if (lineLeft != null) {
			lineLeft.detachSelf();
			lineLeft = null;
		}

		ballObject.getSpSprite().setPosition(ballInitX, ballInitY);

		attachStraightLine();

		gulelObject.getSpSprite().setZIndex(ZIndices.gulel);
		ballObject.getSpSprite().setZIndex(ZIndices.ball);
		lineStraight.setZIndex(ZIndices.startLight);

		mainScene.sortChildren();
	}

	Line lineRight, lineLeft, lineStraight;
	float leftLineInitX = 185, leftLineInitY = 441,
			rightLineInitX = 155, rightLineInitY = 441;

	/**
	 * Replaced on every release; the starting 8 is only used if throughStone runs before any
	 * release.
	 */
	float speed = 8;

	/**
	 * Replaces the straight band with two bands, one from each prong to the touch point. Earlier
	 * bands are detached first, so repeated presses do not stack lines.
	 */
	public void drawLine(float finalX, float finalY) {

		if (lineStraight != null) {
			lineStraight.detachSelf();
		}

		if (lineLeft != null) {
			lineLeft.detachSelf();
		}

		if (lineRight != null) {
			lineRight.detachSelf();
		}

		lineLeft = new Line(leftLineInitX, leftLineInitY, finalX, finalY,
				getVertexBufferObjectManager());
		lineRight = new Line(rightLineInitX, rightLineInitY, finalX, finalY,
				getVertexBufferObjectManager());

		lineLeft.setLineWidth(10);
		lineLeft.setColor(10, 0, 0);

		lineRight.setLineWidth(10);
		lineRight.setColor(10, 0, 0);

		mainScene.attachChild(lineLeft);
		mainScene.attachChild(lineRight);

	}

	/**
	 * Moves the end points of the existing bands on each move event instead of creating new Line
	 * objects. It does nothing before drawLine has run.
	 */
	public void setLinePosition(float finalX, float finalY) {

		if (lineLeft != null && lineRight != null) {

			lineLeft.setPosition(leftLineInitX, leftLineInitY, finalX, finalY);
			lineRight.setPosition(rightLineInitX, rightLineInitY, finalX,
					finalY);
		}
	}

	/**
	 * The velocity is speed times (rest - release), so the stone flies opposite to the pull. A
	 * release at (100, 460) with speed 8 gives (480, -240), to the right and up. If the pooled
	 * stone still has a parent, nothing is thrown and that stone is destroyed.
	 */
	public void throughStone() {

		float dX = ballInitX - upX;
		float dY = ballInitY - upY;

		ballObjecttoThrough = stonePool.obtainPoolItem();
		if (!ballObjecttoThrough.getSpSprite().hasParent()) {
			ballObjecttoThrough.through(speed * dX, speed * dY);
			mainScene.attachChild(ballObjecttoThrough.getSpSprite());
			ballObjecttoThrough.getSpSprite().setZIndex(ZIndices.ball);
			mainScene.sortChildren();
			throwSound.play();
		} else {
			ballObjecttoThrough.destory();
		}
	}

	/**
	 * Box2D calls this during the world step. Bodies are matched by the class name of their user
	 * data. A bird and stone queue both with the BIRD tag. A balloon and stone mark the balloon
	 * dead and queue the stone with BALLOON. A bird touching the basket bottom dies and scores 10
	 * at once.
	 */
	@Override
	public void beginContact(Contact contact) {

		try {
			Body bodyA = contact.getFixtureA().getBody();
			Body bodyB = contact.getFixtureB().getBody();

			// A body with no user data throws here; the catch below logs it and ignores the
			// contact.
			String classNameBodyA = bodyA.getUserData().getClass().getName();
			String classNameBodyB = bodyB.getUserData().getClass().getName();

			String dataBodyA = bodyA.getUserData().toString();
			String dataBodyB = bodyB.getUserData().toString();

			if (classNameBodyA
					.equals("com.fenmeto.sg.Classes.GameObjectBird")
					&& classNameBodyB
							.equals("com.fenmeto.sg.Classes.Stone")) {

				birdsToDestory.add((GameObjectBird) bodyA.getUserData());

				Stone stObj = (Stone) bodyB.getUserData();
				stObj.setCollidedWith(BIRD);
				stonesToDestory.add(stObj);

			} else if (classNameBodyB
					.equals("com.fenmeto.sg.Classes.GameObjectBird")
					&& classNameBodyA
							.equals("com.fenmeto.sg.Classes.Stone")) {

				birdsToDestory.add((GameObjectBird) bodyB.getUserData());

				Stone stObj = (Stone) bodyA.getUserData();
				stObj.setCollidedWith(BIRD);
				stonesToDestory.add(stObj);

			} else if (classNameBodyB
					.equals("com.fenmeto.sg.Classes.Balloon")
					&& classNameBodyA
							.equals("com.fenmeto.sg.Classes.Stone")) {

				((Balloon) bodyB.getUserData()).setIsDead(true);

				Stone stObj = (Stone) bodyA.getUserData();
				stObj.setCollidedWith(BALLOON);
				stonesToDestory.add(stObj);

			} else if (classNameBodyB
					.equals("com.fenmeto.sg.Classes.Stone")
					&& classNameBodyA
							.equals("com.fenmeto.sg.Classes.Balloon")) {

				((Balloon) bodyA.getUserData()).setIsDead(true);

				Stone stObj = (Stone) bodyB.getUserData();
				stObj.setCollidedWith(BALLOON);
				stonesToDestory.add(stObj);

			} else if (classNameBodyB
					.equals("com.fenmeto.sg.Classes.GameObjectBird")
					&& dataBodyA.equals("bowlWallBottom")) {

				((GameObjectBird) bodyB.getUserData()).setDead();
				showBonusText();
				increaseScore(10);

			} else if (classNameBodyA
					.equals("com.fenmeto.sg.Classes.GameObjectBird")
					&& dataBodyB.equals("bowlWallBottom")) {

				((GameObjectBird) bodyA.getUserData()).setDead();
				showBonusText();
				increaseScore(10);

			}
		} catch (Exception e) {
			Log.d("ContactExcep", e.getMessage());
		}

	}

	@Override
	public void endContact(Contact contact) {

	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

	/**
	 * Runs on the update thread. The first call attaches the text and later calls only show it
	 * again. It stops the fall sound from the hit before playing the basket and bonus sounds.
	 */
	public void showBonusText() {
		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				birdFall.stop();
				baskitSound.play();
				bonusSound.play();

				if (!bonusText.getGameText().hasParent()) {
					mainScene.attachChild(bonusText.getGameText());
				} else {
					bonusText.getGameText().setVisible(true);
				}

				// A landing while "+10" still moves starts the move again.
				bonusText.getGameText().unregisterEntityModifier(bonusScoreMoveModifier);
				bonusScoreMoveModifier.reset();
				bonusText.getGameText().registerEntityModifier(bonusScoreMoveModifier);
			}
		});

	}

	/**
	 * Polygon vertices in physics units, passed to the balloon and the bird pool for their body
	 * shapes.
	 */
	Vector2[] birdsVerts = { new Vector2(-2.16129f, 0.01667f),
			new Vector2(0.0f, -1.36667f), new Vector2(1.69355f, -0.0f),
			new Vector2(-0.01613f, 1.56667f) };

	float gotGemAnimDuration = 1f;

	/**
	 * Centre x of the score text, used by setScoreTextPosition.
	 */
	float scoreTextPositionX = 180;
	float gemsTextPositionX = mWidth - 252;

	/**
	 * Clears the sprite's update handlers before recycling, so a reused bird carries no leftover
	 * handlers. It does not touch presentBirds or the lives.
	 */
	@Override
	public void onBirdBelowGround(final Object birdObject) {

		final GameObjectBird birdObj = (GameObjectBird) birdObject;

		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				birdObj.getSpSprite().clearUpdateHandlers();
				birdPool.recyclePoolItem(birdObj);
			}
		});
	}

	/**
	 * Forces the pool to create size stones up front, since every item is obtained before any is
	 * recycled.
	 */
	private void preloadStones(int size) {
		Stone[] bulletArr = new Stone[size];
		for (int i = 0; i < size; i++) {
			bulletArr[i] = stonePool.obtainPoolItem();
		}
		// Now recycle them
		for (int i = 0; i < size; i++) {
			stonePool.recyclePoolItem(bulletArr[i]);
		}
	}

	private void preloadBirds(int size) {
		GameObjectBird[] birdsArr = new GameObjectBird[size];
		for (int i = 0; i < size; i++) {
			birdsArr[i] = birdPool.obtainPoolItem();
		}
		// Now recycle them
		for (int i = 0; i < size; i++) {
			birdPool.recyclePoolItem(birdsArr[i]);
		}
	}

	/**
	 * One-shot timer: after 0.02 s the bird falls and the handler unregisters itself from
	 * mainScene.
	 */
	public void setTimerBird(final GameObjectBird obj) {

		mainScene.registerUpdateHandler(new TimerHandler(0.02f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						obj.fallBird();

						mainScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}

	/**
	 * One-shot timer: after 0.02 s the stone is destroyed, one point is awarded, and the handler
	 * unregisters itself.
	 */
	public void setTimerStone(final Stone obj) {

		mainScene.registerUpdateHandler(new TimerHandler(0.02f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						obj.destory();

						increaseScore();

						mainScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	}

	/**
	 * One-shot timer: after 0.04 s the bird is set dead and the handler unregisters itself.
	 */
	public void setTimerBirdDead(final GameObjectBird obj) {

		mainScene.registerUpdateHandler(new TimerHandler(0.04f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {

						obj.setDead();

						mainScene.unregisterUpdateHandler(pTimerHandler);
					}
				}));

	}

	/**
	 * Filled by beginContact and drained by the per-frame handler. Both run during mainScene's
	 * update, on the same thread.
	 */
	ArrayList<GameObjectBird> birdsToDestory = new ArrayList<GameObjectBird>();
	ArrayList<Stone> stonesToDestory = new ArrayList<Stone>();

	boolean shouldShoot = false;
	/**
	 * Half the side of the square hit box around the rest point in which a press starts a drag.
	 */
	int dragRadius = 60;
	/**
	 * Lives left. It starts at 6; shooting needs it above 0 and the game ends when it reaches 0.
	 */
	public int fledBirds = 6;

	/**
	 * Recycles the escaped bird and takes a life on the update thread. When the count was 1 it
	 * drops to 0 and the game ends, so the sixth escape from a fresh start ends the game.
	 */
	@Override
	public void onBirdFled(final Object birdObject) {

		final GameObjectBird birdObj = (GameObjectBird) birdObject;

		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				presentBirds.remove(birdObj);
				birdPool.recyclePoolItem(birdObj);
				if (fledBirds > 1) {
					decreaseLives();
				} else {
					decreaseLives();
					gameOver();
				}

			}
		});
	}

	public void showFullScreenAd() {

		// Offline, no ad is attempted and the after-ad step runs at once.
		if (Utils.isNetworkAvailable(getApplicationContext())) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// When an ad is shown the activity finishes and the ad's close callback
					// reaches afterAdflow; without one afterAdflow runs at once.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						finish();
					} else {
						afterAdflow();
					}
				}
			});
		} else {
			afterAdflow();
		}

	}

	/**
	 * A balloon that flew off screen is recycled, which hides it until balloonCreator's next
	 * launch.
	 */
	@Override
	public void onBalloonFled(final Object ballonObject) {
		final Balloon balloonObj = (Balloon) ballonObject;

		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				balloonObj.recycle();

			}
		});

	}
	
	boolean isCollided = false;


	/**
	 * Works only while logged in with publish_actions. It posts totalHinted to "/me/scores".
	 * Whatever the response, it then signs in to Firebase or, if already signed in, goes straight
	 * to creating or updating the user.
	 */
	public void postScoretoFacebook() {
		if (Utils.isLoggedIn()) {
			if (AccessToken.getCurrentAccessToken().getPermissions()
					.contains("publish_actions")) {

				isPosted = true;

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

				Bundle params = new Bundle();
				params.putString("score", "" + totalHinted);
				new GraphRequest(AccessToken.getCurrentAccessToken(),
						"/me/scores", params, HttpMethod.POST,
						new GraphRequest.Callback() {
							@Override
							public void onCompleted(GraphResponse response) {

								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Utils.dismissLoading();

										if (!firebaseHelper.isSignedIn()) {
											firebaseHelper
													.sign_In_User(
															MainActivity.this,
															Utils
																	.getFBid(getApplicationContext()),
															MainActivity.this);
										} else {
											createFirebaseUSer(Utils
													.getFBid(getApplicationContext()));
										}

									}
								});

							}
						}).executeAsync();
			}
		}

	}

	boolean isPosted = false;

	@Override
	protected synchronized void onResume() {
		super.onResume();

		// music is null until loadResources has created it, so resuming early skips this.
		if (music != null) {
			if (!music.isPlaying()) {
				music.resume();
			}
		}

		// ADDCOLONY

		AdColony.resume(this);

	}

	/**
	 * Opens the system chooser with an ACTION_SEND text share of the store page.
	 */
	public void ShareWithFriends() {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.fenmeto.sg");

		startActivity(Intent.createChooser(shareIntent, "Share link using"));

	}

	/**
	 * Detaches the sprite before returning the stone to the pool, on the update thread so the
	 * scene is not changed mid-frame.
	 */
	@Override
	public void destroyStone(final Stone stoneObj) {

		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				stoneObj.getSpSprite().detachSelf();
				stonePool.recyclePoolItem(stoneObj);
			}
		});

	}

	/**
	 * Returns the stone to the pool exactly as destroyStone does; no score changes here.
	 */
	@Override
	public void destroyStoneDecreaseScore(final Stone stoneObj) {

		runOnUpdateThread(new Runnable() {

			@Override
			public void run() {

				stoneObj.getSpSprite().detachSelf();
				stonePool.recyclePoolItem(stoneObj);

			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result goes to the Facebook helper first.
		fbHelper.setResult(requestCode, resultCode, data);

		// Every result goes to the Facebook helper. Only IAPHelper.RC_REQUEST is also passed to the
		// billing helper.
		if (requestCode == IAPHelper.RC_REQUEST) {
			iapHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Mutes the music through the master volume instead of pausing playback. A missing engine or
	 * manager is ignored.
	 */
	public void pauseBGMusic() {
		try {
			getEngine().getMusicManager().setMasterVolume(0.0f);
		} catch (NullPointerException e) {
		}
	}

	public void resumeBGMusic() {

		try {
			getEngine().getMusicManager().setMasterVolume(1.0f);
		} catch (NullPointerException e) {
		}

	}

	/**
	 * Pressing a button shows frame 1 and freezes its animation; releasing shows frame 0, plays
	 * the tap sound and runs the action. A touch on an unmatched area returns false.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		if (pTouchArea.equals(pauseIcon.getSpSprite())) {
			if (pSceneTouchEvent.isActionUp()) {
				pauseGame();
				return true;
			}
		} else if (pTouchArea.equals(pause_resume.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(pause_resume.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(pause_resume.getSpSprite(), 0, false);
				resumeGame();
				return true;
			}

		} else if (pTouchArea.equals(pause_restart.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(pause_restart.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(pause_restart.getSpSprite(), 0, false);
				restartGame();
				return true;
			}

		} else if (pTouchArea.equals(pause_mainmenu.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(pause_mainmenu.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(pause_mainmenu.getSpSprite(), 0, false);
				goToHomeScreen();
				return true;
			}

		} else if (pTouchArea.equals(pause_sound.getSpSprite())) {

			// The stored setting picks the branch. On release, "on" switches to frame 2 and mutes,
			// and "off" switches to frame 0 and unmutes.
			if (Utils.isSoundOn(getApplicationContext())) {
				if (pSceneTouchEvent.isActionDown()) {
					updateButton(pause_sound.getSpSprite(), 1, true);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					updateButton(pause_sound.getSpSprite(), 2, false);
					stopSounds();
					Utils.soundOff(getApplicationContext());
					return true;
				}
			} else {
				if (pSceneTouchEvent.isActionDown()) {
					updateButton(pause_sound.getSpSprite(), 3, true);
					return true;
				} else if (pSceneTouchEvent.isActionUp()) {
					updateButton(pause_sound.getSpSprite(), 0, false);
					Utils.soundOn(getApplicationContext());
					startSounds();
					return true;
				}
			}

		} else if (pTouchArea.equals(btnGameOverRestart.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(btnGameOverRestart.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(btnGameOverRestart.getSpSprite(), 0, false);
				restartAfterGameOver();
				return true;
			}

		} else if (pTouchArea.equals(btnGameOverGems.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(btnGameOverGems.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(btnGameOverGems.getSpSprite(), 0, false);

				// Needs at least 5 gems. 7 gems become 2, storage gets -5, the game resumes and 3
				// lives are added. With 4 or fewer the purchase dialog opens on the UI thread.
				if (totalGems > 4) {
					Utils.updateGems(-5, getApplicationContext());
					decreaseGems(5);
					resumeGame();
					increaseLives(3);
				} else {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							showGemsDialog();
						}
					});

				}
				return true;
			}

		} else if (pTouchArea.equals(btnGameOverMainMenu.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(btnGameOverMainMenu.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(btnGameOverMainMenu.getSpSprite(), 0, false);
				goToHomeScreen();
				return true;
			}

		} else if (pTouchArea.equals(btnGameOverShareApp.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(btnGameOverShareApp.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(btnGameOverShareApp.getSpSprite(), 0, false);
				ShareWithFriends();
				return true;
			}

		} else if (pTouchArea.equals(btnGameOverPlayAdd.getSpSprite())) {

			if (pSceneTouchEvent.isActionDown()) {
				updateButton(btnGameOverPlayAdd.getSpSprite(), 1, true);
				return true;
			} else if (pSceneTouchEvent.isActionUp()) {
				updateButton(btnGameOverPlayAdd.getSpSprite(), 0, false);

				if (Utils.isNetworkAvailable(getApplicationContext())) {
					// The video ad's lives are granted in the listener set up in SetupAdColony.
					ad.show();
				} else {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Utils.showToast(MainActivity.this,
									"Network unavailable!");
						}
					});
				}
				return true;
			}

		}

		return false;
	}

	/**
	 * The flag is stored in the prefs; the next resumeGame removes it and clears the birds on
	 * screen.
	 */
	public void clearBirdsOnResume() {

		MyPrefs.getEditor(getApplicationContext())
				.putBoolean("shouldClear", true).commit();

	}

	/**
	 * Marks the ad as watched, so later game overs offer the gems button, and resumes on the UI
	 * thread.
	 */
	public void FullAdSeen() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				isAdWatchedAlready = true;
				resumeGame();
			}
		});

	}

	/**
	 * After an ad attempt this resumes the game, which closes the game-over scene, and only then
	 * sets shouldClear and opens the pause menu with 3 more lives. The birds are cleared when the
	 * player resumes from that menu.
	 */
	public void SetupAdColony() {
		ad = new AdColonyVideoAd();

		ad.withListener(new AdColonyAdListener() {

			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Utils.showToast(
								MainActivity.this,
								"You've got extra lives! Continue to beat your friend.");

						isAdWatchedAlready = true;
					}
				});
				resumeGame();
				clearBirdsOnResume();
				pauseGame();
				increaseLives(3);
			}

			@Override
			public void onAdColonyAdStarted(AdColonyAd adColonyAd) {

			}
		});
	}

	/**
	 * Prices come from prefs keyed by each SKU, with fallback strings. List positions 0..3 map to
	 * the 20, 50, 100 and 500 packs in the same order, and a purchase returns through
	 * onIabPurchaseFinished.
	 */
	public void showGemsDialog() {

		ArrayList<Gems> listGems = new ArrayList<Gems>();

		SharedPreferences prefs = MyPrefs.getPrefs(getApplicationContext());

		listGems.add(new Gems("Gems 20", prefs.getString(
				getResources().getString(R.string.SKU_GEM_20), "$0.99")));
		listGems.add(new Gems("Gems 50", prefs.getString(
				getResources().getString(R.string.SKU_GEM_50), "$1.99")));
		listGems.add(new Gems("Gems 100", prefs.getString(
				getResources().getString(R.string.SKU_GEM_100), "$2.99")));
		listGems.add(new Gems("Gems 500", prefs.getString(
				getResources().getString(R.string.SKU_GEM_500), "$3.99")));

		Adapter_Gems gemsAdapter = new Adapter_Gems(this, listGems);

		View v = View.inflate(getApplicationContext(),
				R.layout.gems_dialog_layout, null);

		HListView gemsList = v.findViewById(R.id.lvFriends);

		gemsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (position == 0) {
					iapHelper.purchaseItem(
							getResources().getString(R.string.SKU_GEM_20),
							MainActivity.this);

				} else if (position == 1) {
					iapHelper.purchaseItem(
							getResources().getString(R.string.SKU_GEM_50),
							MainActivity.this);

				} else if (position == 2) {
					iapHelper.purchaseItem(
							getResources().getString(R.string.SKU_GEM_100),
							MainActivity.this);

				} else if (position == 3) {
					iapHelper.purchaseItem(
							getResources().getString(R.string.SKU_GEM_500),
							MainActivity.this);

				}

			}
		});

		ImageView ivCross = v.findViewById(R.id.ivCross);

		gemsList.setAdapter(gemsAdapter);

		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(v);

		dialog.show();

		ivCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Sets the after-ad step first, so the ad's close callback or the no-ad path finishes the
	 * activity.
	 */
	public void goToHomeScreen() {
		mAfterAdFlow = AfterAdFlow.shouldGoToHome;
		showFullScreenAd();
	}

	/**
	 * Sets the after-ad step to restart before showing the ad.
	 */
	public void restartAfterGameOver() {
		mAfterAdFlow = AfterAdFlow.shouldRestart;
		showFullScreenAd();
	}

	AdColonyVideoAd ad;

	/**
	 * Changes only the in-memory count and the text; the caller writes the stored total.
	 */
	public void decreaseGems(int _gems) {
		totalGems -= _gems;

		gemsText.getGameText().setText("" + totalGems);

		gemsText.getGameText().setPosition(
				gemsTextPositionX - (gemsText.getGameText().getWidth() / 2),
				gemsText.getGameText().getY());
	}

	/**
	 * Back toggles pause and does nothing after game over. super is never called, so back does not
	 * leave the activity here.
	 */
	@Override
	public void onBackPressed() {

		if (!isGameOver) {
			if (!isPaused) {
				pauseGame();
			} else {
				resumeGame();
			}
		}
	}

	/**
	 * Starts a fresh activity and finishes this one, so all game state is rebuilt rather than
	 * reset.
	 */
	public void restartGame() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * With modalDraw false, modalUpdate true and modalTouch true, the main scene stays visible but
	 * stops updating, which freezes physics and spawns, and only the pause menu gets touches.
	 */
	public void pauseGame() {

		isPaused = true;

		pauseBGMusic();
		mainScene.setChildScene(pauseScene, false, true, true);

	}

	public boolean isAdWatchedAlready = false;

	/**
	 * Until an ad has been watched the play-ad continue is shown, and afterwards the gems continue
	 * is shown instead. Touch areas are swapped to match, the scene slides in, and the best score
	 * is checked.
	 */
	public void gameOver() {

		resetGulel();

		isGameOver = true;
		isPaused = true;

		pauseBGMusic();

		if (isAdWatchedAlready) {

			if (!btnGameOverGems.getSpSprite().hasParent()) {

				gameOverScene.attachChild(btnGameOverGems.getSpSprite());

			}

			btnGameOverPlayAdd.getSpSprite().detachSelf();

			gameOverScene.unregisterTouchArea(btnGameOverPlayAdd
					.getSpSprite());

			gameOverScene.registerTouchArea(btnGameOverGems.getSpSprite());

		} else {

			if (!btnGameOverPlayAdd.getSpSprite().hasParent()) {
				gameOverScene.attachChild(btnGameOverPlayAdd
						.getSpSprite());
			}

			btnGameOverGems.getSpSprite().detachSelf();

			gameOverScene.unregisterTouchArea(btnGameOverGems.getSpSprite());

			gameOverScene.registerTouchArea(btnGameOverPlayAdd
					.getSpSprite());

		}

		mainScene.setChildScene(gameOverScene, false, true, true);
		gameOverScene.registerEntityModifier(modifier);


		updateScoreAfterCheck();

	}

	/**
	 * Only a new personal best is stored and posted to Facebook.
	 */
	public void updateScoreAfterCheck() {

		int endScore = Utils.GetScore(getApplicationContext());

		if (totalHinted > endScore) {

			Utils.UpdateScore(getApplicationContext(), totalHinted);

			postScoretoFacebook();

		}
	}

	boolean isCompleteAdSeen = false;

	/**
	 * Queues every bird on screen for destruction, so on the next frame each one counts as a hit
	 * (a point, or a gem for a bonus bird) and falls.
	 */
	public void clearAllBirds() {
		List<GameObjectBird> list = Collections
				.synchronizedList(presentBirds);

		synchronized (list) {
			Iterator<GameObjectBird> i = list.iterator();

			while (i.hasNext()) {
				birdsToDestory.add(i.next());

			}
		}
	}

	/**
	 * Works only while paused. It consumes the shouldClear flag, restores music when sound is on,
	 * clears both pause and game-over flags, and removes whichever child scene is shown.
	 */
	public void resumeGame() {
		if (isPaused) {

			if (MyPrefs.getPrefs(getApplicationContext()).getBoolean(
					"shouldClear", false)) {
				MyPrefs.getEditor(getApplicationContext())
						.remove("shouldClear").commit();
				clearAllBirds();
			}
			if (Utils.isSoundOn(getApplicationContext())) {
				resumeBGMusic();
			}
			isPaused = false;
			isGameOver = false;

			mainScene.clearChildScene();
		}
	}

	/**
	 * Only the release frame (0) plays the tap sound, and only when sound is on.
	 * shouldIgnoreUpdate keeps the pressed frame from advancing.
	 */
	public void updateButton(AnimatedSprite animSprite, int frameNum,
			boolean shouldIgnoreUpdate) {

		if (frameNum == 0) {
			if (Utils.isSoundOn(getApplicationContext())) {
				tapSound.play();
			}

		}

		animSprite.setCurrentTileIndex(frameNum);
		animSprite.setIgnoreUpdate(shouldIgnoreUpdate);
	}


	public boolean isPaused = false, isGameOver = false;

	/**
	 * Pauses unless the game is already over, so returning to the app shows the pause menu.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (!isGameOver) {
			pauseGame();
		}

		// ADDCOLONY

		AdColony.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainScene.dispose();
		gameOverScene.dispose();
		pauseScene.dispose();
		System.gc();
	}

	private void clearEntity(IEntity pEntity) {
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			clearEntity(pEntity.getChildByIndex(i));
		}
		pEntity.detachChildren();
	}

	public void SetupBannerAd() {

		FrameLayout frameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getString(R.string.game_play_banner_add_unit_id));
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);

		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
						| Gravity.RIGHT);

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adView.loadAd(adRequest);
			}
		});

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setBackgroundColor(Color.BLACK);
			}
		});

		// Recreate the SurfaceView
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine, this);

		// Create the EngineView Layout Parameters
		FrameLayout.LayoutParams params = createSurfaceViewLayoutParams();
		FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				params.width, params.height);

		// Add the SurfaceView and the AdMob banner
		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
		frameLayout.addView(adView, adViewLayoutParams);

		adView.setBackgroundColor(0);

		// Put the FrameLayout with both the SurfaceView and AdMob banner to
		// screen
		setContentView(frameLayout, frameLayoutLayoutParams);

	}

	float gotScorePositionX = 550;
	float gotGemScorePositionY = 300;

	float bonusScorePositionX = 550;
	float bonusScorePositionY = 300;

	ArrayList<GameObjectBird> presentBirds = new ArrayList<GameObjectBird>();

	/**
	 * The default value makes afterAdflow only preload the next interstitial.
	 */
	AfterAdFlow mAfterAdFlow = AfterAdFlow.NoWhere;

	/**
	 * Builds the interstitial and its close listener in the background. onPostExecute, on the UI
	 * thread, requests the first ad, and a closed ad continues in afterAdflow.
	 */
	class loadAd extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mInterstitialAd = new InterstitialAd(MainActivity.this);

			mInterstitialAd.setAdUnitId(getResources().getString(
					R.string.banner_ad_unit_id));

			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					afterAdflow();

				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			Log.d("MyAdd", "MyAdd");

			requestNewInterstitial();
		}

	}

	class requestAd extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			requestNewInterstitial();
			return null;
		}
	}

	private IAPHelper iapHelper;

}
