/*
 * Keeps the best score in a local score.xml, created with 0 on first run and read otherwise.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

public class ScoreSave {
	private int score;
	FileHandle file ;
	public ScoreSave(){
		file= Gdx.files.local("score.xml");
		if(!file.exists()){
			score = 0;
			try {
				file.file().createNewFile();
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			readFile();
		}
	}
	protected void saveFile(){
		try (XmlWriter xml = new XmlWriter(file.writer(false))) {
			xml.element("ScoreSave").element("score").attribute("score", score)
			.pop().pop().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	protected void readFile(){
		XmlReader xml = new XmlReader();
		try {
			score = xml.parse(file).getChildByName("score").getIntAttribute("score");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public int getScore(){
		return score;
	}
	public boolean saveScore(int score){
		// Only a score at least equal to the stored one is kept. With 120 stored, saveScore(100)
		// returns false, while saveScore(150) rewrites the file and returns true.
		if(this.score > score) return false;
		this.score = score;
		saveFile();
		return true;
	}
}
