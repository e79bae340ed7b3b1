/*
 * The libGDX Game root. It owns the music and sound effects, the music and sound switches, and one
 * field per screen. create loads the audio, starts looping music if enabled and shows StartFrame.
 * Each transition builds the target screen, hides and disposes the one being left, then calls
 * setScreen. The exception is game to shop, which keeps the GameScreen so shopBack can return to
 * it.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class RockyRat extends Game {
	public boolean musicState = true;
	public boolean soundState = true;
	public boolean shopBack = false;
	
	public Music music;
	private Sound soundDrop;
	private Sound soundClick;
	private Sound soundCrash;
	private Sound soundBomb;
	private Sound soundAlpha;
	private Sound soundFly;
	SDKconnect sdk;
	StartFrame start;
	GameScreen game;
	ShopFrame shop;
	HelpFrame help;
	public RockyRat(SDKconnect sdk) {
		this.sdk = sdk;
		musicState = sdk.isMusicOn();
		// Both switches start from the platform's music setting.
		soundState = musicState;
	}
	@Override
	public void create() {
		music = Gdx.audio.newMusic(Gdx.files.internal("sound/music.ogg"));
		soundDrop = Gdx.audio.newSound(Gdx.files.internal("sound/drop.ogg"));
		soundClick = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
		soundCrash = Gdx.audio.newSound(Gdx.files.internal("sound/crash.ogg"));
		soundBomb = Gdx.audio.newSound(Gdx.files.internal("sound/bomb.wav"));
		soundAlpha = Gdx.audio.newSound(Gdx.files.internal("sound/alpha.wav"));
		soundFly = Gdx.audio.newSound(Gdx.files.internal("sound/flip.mp3"));
		
		music.setLooping(true);
		if(musicState)music.play();
		
		start = new StartFrame(this);
		setScreen(start);
	}
	public void playFly(){
		// Each effect plays only while the sound switch is on.
		if(soundState) soundFly.play();
	}
	public void playDrop(){
		if(soundState)soundDrop.play();
	}
	public void playClick(){
		if(soundState)soundClick.play();
	}
	public void playCrash(){
		if(soundState)soundCrash.play();
	}
	public void playBomb(){
		if(soundState)soundBomb.play();
	}
	public void playAlpha(){
		if(soundState)soundAlpha.play();
	}
	public boolean isMusicOn(){
		return musicState;
	}
	public boolean isSoundOn(){
		return soundState;
	}
	public void soundChange(){
		if(soundState){
			soundState = false;
		}
		else soundState = true;
	}
	public void musicChange(){
		if(musicState){
			musicState = false;
			// Unlike soundChange, this also stops or starts the music immediately.
			music.stop();
		}
		else {musicState = true; music.play();}
	}
	
	//#/////////////////////////////////////////////////////////切换屏幕函数区
	public void StartToShop(){
		shop = new ShopFrame(this);
		// false means the shop was entered from the start screen, so shopBack returns there.
		shopBack = false;
		start.hide();
		start.dispose();
		setScreen(shop);
	}
	public void shopBack(){
		if(shopBack) 
			shopToGame();
		else shopToStart();
	}
	public void shopToStart(){
		start = new StartFrame(this);
		shop.hide();
		shop.dispose();
		setScreen(start);
	}
	public void shopToGame(){
		shop.hide();
		shop.dispose();
		setScreen(game);
	}
	public void startToGame(){
		game = new GameScreen(this);
		start.hide();
		start.dispose();
		setScreen(game);
	}
	public void gameRestart(){
		game.hide();
		// The new screen is built before the old one is disposed.
		GameScreen temp = new GameScreen(this);
		game.dispose();
		game = temp;
		setScreen(game);
	}
	public void gameToStart(){
		game.hide();
		start = new StartFrame(this);
		game.dispose();
		setScreen(start);
	}
	public void gameToShop(){
		game.hide();
		shop = new ShopFrame(this);
		// The game screen is hidden but not disposed, so shopToGame can show the same instance
		// again.
		shopBack = true;
		setScreen(shop);
	}
	public void helpToStart(){
		help.hide();
		start = new StartFrame(this);
		help.dispose();
		setScreen(start);
	}
	public void startToHelp(){
		start.hide();
		help = new HelpFrame(this);
		start.dispose();
		setScreen(help);
	}
	
}
