/*
 * Lays out a tiled background scaled to the screen. Four layers of square earth tiles run along
 * the bottom, a strip of glass pieces is centred on the top earth edge, and a house image with an
 * identical sky rectangle fills the rest. The constructor computes every rectangle in
 * calculateLocation, then creates one Image per rectangle from the global atlas and hands each to
 * its rectangle's set. addActors puts them on a caller's stage, and dispose frees the atlas.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import solomon.common.ScreenSet;

public class GameSenceGenerator {

	private TextureAtlas atlasGlobal;
	public ScreenSet.Obj vectorHouse;
	public ScreenSet.Obj [] vectorEarth;
	public ScreenSet.Obj [] vectorGlass;
	public ScreenSet.Obj vectorSky;
	public Image imgHouse;
	public Image [] imgEarth;
	public Image [] imgGlass;
	public Image imgSky;
	/**
	 * Glass pieces are 4.63 times as wide as they are high.
	 */
	public final float glassRatio = 4.63f;//标识玻璃的宽高比
	/**
	 * Number of stacked earth layers (fixed at 4), used as i in the index earthNumsRow * i + j.
	 */
	public int earthNumsColum;
	/**
	 * Number of earth tiles needed across one layer, used as j in the same index.
	 */
	public int earthNumsRow;
	public int glassNums;
	
	public GameSenceGenerator() {
		//#//////////////////////////////////init global atlas
		atlasGlobal = new TextureAtlas(Gdx.files.internal("atlas/global.atlas"));
		calculateLocation();
		//#/////////////////////////////////init house
		imgHouse = new Image(atlasGlobal.findRegion("house"));
		imgSky = new Image(atlasGlobal.findRegion("sky"));
		
		//#////////////////////////////////set obj
		vectorSky.set(imgSky);
		vectorHouse.set(imgHouse);
		//#/////////////////////////////////init earth
		imgEarth = new Image[earthNumsRow * earthNumsColum];
		for(int i = 0; i < earthNumsColum; i++)
			for(int j = 0; j < earthNumsRow; j++){
				imgEarth[earthNumsRow * i + j] = new Image(atlasGlobal.findRegion("earth"));
				vectorEarth[earthNumsRow * i + j].set(imgEarth[earthNumsRow*i + j]);
			}
		//#///////////////////////////////// init glass
		imgGlass = new Image[glassNums];
		for(int i = 0; i < glassNums;  i++){
			TextureRegion region = new TextureRegion(atlasGlobal.findRegion("glass"));
			//偶数序号的玻璃水平翻转
			if(i % 2 == 0)region.flip(true, false);
			imgGlass[i] = new Image(region);
			vectorGlass[i].set(imgGlass[i]);
		}
		
	}



	public void addActors(Stage stage){
		// Scene2d draws actors in the order they are added, so the sky is behind the house and the
		// glass is drawn over the earth.
		stage.addActor(imgSky);
		stage.addActor(imgHouse);
		for(int i = 0; i < earthNumsRow * earthNumsColum; i++)stage.addActor(imgEarth[i]);
		for(int i = 0 ; i < glassNums; i++){
			stage.addActor(imgGlass[i]);
		}
	}

	private void  calculateLocation() {
		// 计算玻璃 高度
		int glassheight = ScreenSet.getScreenHeight() /20;
		int glasswidth = (int)(glassheight * glassRatio);
		// 根据玻璃宽度确定填充宽度所需玻璃数目
		if(ScreenSet.getScreenWidth() % glasswidth == 0) 
			glassNums = ScreenSet.getScreenWidth() / glasswidth;
		else 
			glassNums = ScreenSet.getScreenWidth() / glasswidth + 1;
		// 泥土高度
		earthNumsColum = 4;
		// The earth fills the bottom fifth of the screen: (720 / 5) / 4 = 36-pixel square tiles.
		int earthheight = (ScreenSet.getScreenHeight() / 5 ) /  earthNumsColum;
		// 根据泥土高度确定填满宽度所需泥土数
		if(ScreenSet.getScreenWidth() % earthheight == 0)
			earthNumsRow = ScreenSet.getScreenWidth() /  earthheight;
		else 
			earthNumsRow = ScreenSet.getScreenWidth() / earthheight + 1;
			
		vectorEarth = new ScreenSet.Obj[earthNumsRow * earthNumsColum];
		for(int i = 0; i < earthNumsColum; i++)
			for(int j = 0; j < earthNumsRow; j++){
				vectorEarth[earthNumsRow*i+j] = new ScreenSet.Obj();
				vectorEarth[earthNumsRow*i+j].x = j * earthheight;
				vectorEarth[earthNumsRow* i + j].width = earthheight;
				vectorEarth[earthNumsRow* i + j].height= earthheight;
				vectorEarth[earthNumsRow* i + j].y = earthheight * i;
			}	

		// 本段代码生成玻璃的位置信息
		vectorGlass = new ScreenSet.Obj[glassNums];
		for(int i = 0; i < glassNums; i++){
			vectorGlass[i] = new ScreenSet.Obj();
			vectorGlass[i].height = glassheight;
			vectorGlass[i].width = glasswidth;
			vectorGlass[i].x = i * glasswidth;
			// The strip is centred on the top earth edge: 4 * 36 - 36 / 2 = 126.
			vectorGlass[i].y = earthNumsColum * earthheight - glassheight / 2;
		}
		
		// 计算房子与天空的位置
		vectorHouse = new ScreenSet.Obj();
		vectorHouse.width= ScreenSet.getScreenWidth();
		// The house spans from the glass midline to the top of the screen: y = 126 + 18 = 144 and
		// height = 720 - 18 - 126 = 576.
		vectorHouse.height = ScreenSet.getScreenHeight() - vectorGlass[0].height / 2 - vectorGlass[0].y;
		vectorHouse.x = 0;
		vectorHouse.y = vectorGlass[0].y + vectorGlass[0].height / 2;
		
		// The sky gets its own rectangle with the same bounds as the house.
		vectorSky = new ScreenSet.Obj(vectorHouse.x, vectorHouse.y, vectorHouse.width, vectorHouse.height);
	}
	public void dispose(){
		atlasGlobal.dispose();
		imgHouse.clear();
		imgSky.clear();
		for(int i = 0; i < earthNumsColum * earthNumsRow; i++)
			imgEarth[i].clear();
		for(int i = 0; i < glassNums; i++)
			imgGlass[i].clear();
	}
}
