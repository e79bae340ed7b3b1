/*
 * Holds the music and sound on/off flags and mirrors them in a local settings.xml file. The
 * constructor either writes a new file with both flags on or reads the stored flags back; each
 * setter changes one flag and then rewrites the file with both values.
 */
package game.rockyrat.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;

/**
 * 设置文件的保存和读取 （默认开启音乐和音效）
 *
 */
public class SettingsSave {
    FileHandle file;
    private boolean isMusicOn;
    private boolean isSoundOn;

    public SettingsSave() {
        file = Gdx.files.local("settings.xml");
        if (!file.exists()) {
            // Defaults are set before saveFile runs so the first file written records both flags
            // as on.
            isMusicOn = true;
            isSoundOn = true;
            try {
                file.file().createNewFile();
                saveFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            readFile();
        }
    }

    protected void saveFile() {
        // writer(false) overwrites rather than appends, so each save replaces the whole file with
        // a Settings root holding one settings element whose music and sound attributes are 1 or
        // 0.
        try (XmlWriter settingsWrite = new XmlWriter(file.writer(false))) {
            settingsWrite
                    .element("Settings")
                    .element("settings")
                    .attribute("music", isMusicOn ? 1 : 0)
                    .attribute("sound", isSoundOn ? 1 : 0)
                    .pop();
            settingsWrite.pop();
            settingsWrite.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected void readFile() {
        XmlReader reader = new XmlReader();
        try {
            XmlReader.Element root = reader.parse(file);
            XmlReader.Element settings = root.getChildByName("settings");
            // Any nonzero value reads as on, so a stored 1 or 2 both give true.
            isMusicOn = settings.getIntAttribute("music") != 0;
            isSoundOn = settings.getIntAttribute("sound") != 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean getMusic() {
        return isMusicOn;
    }

    public boolean getSound() {
        return isSoundOn;
    }

    public void saveSound(boolean isOn) {
        isSoundOn = isOn;
        saveFile();
    }

    public void saveMusic(boolean isOn) {
        isMusicOn = isOn;
        saveFile();
    }
}
