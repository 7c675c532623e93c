/*
 * Downloads a theme image in the background while showing progress. Building a ThemeDownloader
 * stores the views and target path and immediately starts a DownloadTask. AsyncTask runs
 * onPreExecute on the UI thread to show the progress bar and status text. It then runs
 * doInBackground off that thread, which returns a result or error string. Finally onPostExecute
 * hides both views again. The result string is not displayed anywhere.
 */
package app.theme;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThemeDownloader{
    public String url = "";
    public String savePath = "";
    public ImageView imageView;
    public ProgressBar progressBar;
    public TextView statusText;

    public ThemeDownloader(Context context, ProgressBar progress, TextView status, String path, ImageView imageView){
        this.progressBar = progress;
        this.statusText = status;
        this.savePath = path;
        this.url = "";
        this.imageView = imageView;
        // Started from the constructor, so creating the object is enough to begin the download.
        // This must happen on the UI thread because the task's callbacks touch views.
        new DownloadTask().execute();
    }

    public class DownloadTask extends AsyncTask<String, Integer, String>{
        public File file = null;

        @Override
        public String doInBackground(String[] sUrl){
            HttpURLConnection connection = null;
            try{
                URL url = new URL(ThemeDownloader.this.url);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // A non-200 reply ends early with text such as "Server returned HTTP 404 Not
                // Found".
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                String SDCardRoot= Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator
                        : null;
                // no target file is ever created, so the task always ends here with an error
                throw new NullPointerException();
            }catch (Exception e){
                // Any failure, including a malformed URL or an I/O error, becomes its toString()
                // text as the task result.
                return e.toString();
            }finally{
                // Runs on every path, including the early non-200 return, so the connection is
                // always released.
                if (connection != null)
                    connection.disconnect();
            }
        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Integer... progress){
            super.onProgressUpdate(progress);
            // Shows the first progress value as plain text; for example, 42 becomes "42".
            statusText.setText(String.valueOf(progress[0]));
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(String result){
            super.onPostExecute(result);
            // Runs whatever the result string says, so the views are hidden after both success and
            // failure.
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }
}
