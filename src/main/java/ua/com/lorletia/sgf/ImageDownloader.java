/*
 * Downloads one named image at a time on a background thread into an external cache folder, and
 * lets the caller poll for progress and outcome. Callers set the site URL, cache path and image
 * name, call startLoading, then poll isFinished and getDownloadPercent. Once finished, error()
 * returns ok on success or the exception text on failure. An image already in the cache is not
 * fetched again.
 */
package ua.com.lorletia.sgf;

import com.badlogic.gdx.Gdx;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader {
    // имя загружаемой в данный момент картинки
    private String currentImageName;
    // Размеры файла // Скачано байтов
    private int totalLength, downloadedLength;
    // закончена загрузка?
    private volatile boolean finished;
    // сообщение об ошибке
    private volatile String error;
    // url images
    private String siteUrl = "http://images.example/smash_stickers/stickers/";
    // path to cache
    private String imageCachePath = "img_cache/";

    public void setSiteURL(String siteURL) {
        this.siteUrl = siteURL;
    }

    public void setImageCachePath(String imageCachePath) {
        this.imageCachePath = imageCachePath;
    }

    public void setImageName(String imageName) {
        currentImageName = imageName;
    }

    // Скачивание файла
    class LoadingThread extends Thread {
        // в кэше файл хранится с расширением .xyz
        String toSaveName = currentImageName.substring(0, currentImageName.length() - 4) + ".xyz";

        public void run() {
            // A cached copy counts as a complete download, so the network is skipped and success
            // is reported at once.
            if (Gdx.files.external(imageCachePath + toSaveName).file().exists() == true) {
                error = "ok";
                finished = true;
                return;
            }
            try {
                URL url = new URL(siteUrl + currentImageName);
                URLConnection conn = null;
                conn = url.openConnection();
                // getContentLength returns -1 when the length is unknown, and getDownloadPercent
                // then reports 0.
                totalLength = conn.getContentLength();
                InputStream in = new BufferedInputStream(url.openStream());
                OutputStream out = new FileOutputStream(Gdx.files.external(imageCachePath + toSaveName).file());
                byte[] b = new byte[2048];
                int c;
                while ((c = in.read(b)) != -1) {
                    // Progress grows by each chunk read. For example, after 4096 bytes of an
                    // 8192-byte file, the percent is 50.
                    downloadedLength += c;
                    out.write(b, 0, c);
                }
                in.close();
                out.flush();
                out.close();
                error = "ok";
                finished = true;
            } catch (Exception e) {
                // A part written before the failure would count as a finished download next time.
                Gdx.files.external(imageCachePath + toSaveName).delete();
                // The exception's string form becomes the error text, which is never ok.
                error = e + "";
                finished = true;
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public String error() {
        return error;
    }

    /**
     * Resets progress and sets error to error until the thread finishes. Callers must check
     * isFinished before reading error().
     */
    public void startLoading() {
        downloadedLength = 0;
        finished = false;
        error = "error";
        // The cache name is derived while the thread is being constructed here: the last four
        // characters of the image name are dropped and .xyz is added, so cat.png becomes cat.xyz.
        // A name shorter than four characters throws at this point.
        new LoadingThread().start();
    }

    // проценты закачки
    public int getDownloadPercent() {
        // Returns 0 before any bytes arrive or when the total is unknown. Otherwise the integer
        // percent is rounded down, so 1000 of 3000 gives 33.
        if (downloadedLength == 0 || totalLength <= 0) return 0;
        return downloadedLength * 100 / totalLength;
    }
}
