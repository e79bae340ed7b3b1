/*
 * Stores the player's bomb and alpha prop counts and a rookie flag in a local prop.xml. On first
 * run the constructor creates the file with defaults of 5 bombs, 2 alpha and rookie false;
 * otherwise it loads the saved values. Each setter changes one value and rewrites the whole file.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

public class PropSave {

	private FileHandle file;
	private int bombNums;
	private int alphaNums;
	private boolean isRookie;
	public PropSave(){
		file = Gdx.files.local("prop.xml");
		if(!file.exists()){
			bombNums = 5;
			alphaNums =2;
			isRookie = false;
			try {
				file.file().createNewFile();
				saveFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		    
		}
		else readFile();
	}
	protected void saveFile(){
		try (XmlWriter xml = new XmlWriter(file.writer(false))) {
			// Writes a single prop element under PropSave, storing the rookie flag as 1 or 0.
			// Writing with false overwrites the file instead of appending.
			xml.element("PropSave").element("prop").attribute("bombNums",bombNums).attribute("alphaNums",alphaNums)
			.attribute("rookie", isRookie?1:0).pop().pop().flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	protected void readFile(){
		XmlReader xml = new XmlReader();
		try {
			XmlReader.Element root = xml.parse(file);
			bombNums = root.getChildByName("prop").getIntAttribute("bombNums");
			alphaNums = root.getChildByName("prop").getIntAttribute("alphaNums");
			// Any stored value other than 1 reads as false.
			isRookie = root.getChildByName("prop").getIntAttribute("rookie")==1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public int getBombNums(){
		return bombNums;
	}
	public int getAlphaNums(){
		return alphaNums;
	}
	public void saveBombNums(int value){
		bombNums = value;
		saveFile();
	}
	public void saveAlphaNums(int value){
		alphaNums = value;
		saveFile();
	}
	public boolean getRookie(){
		return isRookie;
	}
	public void hasRookie(){
		isRookie = true;
		saveFile();
	}
}
