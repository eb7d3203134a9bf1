/*
 * Fills a list of suggested apps, with one row per MenuItem showing its title and an icon fetched
 * from a remote address built from the package name. Tapping a row starts a background SOAP
 * request that reports the click, then opens the app's store page. The constructor configures the
 * process-wide ImageLoader singleton with rounded, cached defaults that getView's icon loads rely
 * on. setItems replaces the whole list at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import appbeauty.videomaker.lovemoviemaker.R;
import appbeauty.videomaker.lovemoviemaker.tovideo.view.CustomTextView;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GlobalMenuAdapter extends ArrayAdapter {
    /**
     * The context this adapter was created with; its rows start the store page from it.
     */
    private Context context;
    /**
     * The adapter keeps its own list and does not use ArrayAdapter's internal storage, which is
     * why getCount, getItem and getItemId are overridden.
     */
    private final List<MenuItem> items = new ArrayList<>();
    private final LayoutInflater inflater;
    ImageLoader imageLoader;

    public static class MenuItem {
        public String title;
        public String packageName;
        public int index;

        private MenuItem(){}
        public MenuItem(String title, String packageName, int index){
            this.title = title;
            this.packageName = packageName;
            this.index = index;
        }
    }

    public GlobalMenuAdapter(Context context) {
        super(context,0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initImageLoader();
    }
    private void initImageLoader() {
        // These defaults apply to any displayImage call without explicit options, such as the icon
        // load in getView. They round bitmaps with a 400-pixel corner radius.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .displayer(new RoundedBitmapDisplayer(
                                400)).build()).build();
        // getInstance returns a singleton shared across the app, so this configuration is applied
        // to the same loader other code uses.
        imageLoader =ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public MenuItem getItemAt(int position) {
        return items.get(position);
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder holder;
        // Rows are reused. A new row stores its holder in the view tag, and a reused row reads it
        // back instead of calling findViewById again.
        if (convertView == null) {
            holder = new MenuItemHolder();
            convertView = inflater.inflate(R.layout.item_global_menu, parent, false);

            holder.group = convertView.findViewById(R.id.llGroup);
            holder.icon = convertView.findViewById(R.id.ivIcon);
            holder.label = convertView.findViewById(R.id.tvLabel);
            convertView.setTag(holder);
        } else {
            holder = (MenuItemHolder) convertView.getTag();
        }

        final MenuItem item = getItemAt(position);
        holder.label.setText(item.title);
        // The icon address is the decoded prefix followed by the package name and ".png".
        String iconUrl = StringDecoder.decode("D78293D81F5405BED583DF5C6E524CC8459CDB14AB2279813E8195621BB9158479A16C1259078D0F149DD190C59D511FB90641A0D498BD66784AEEB46C7987E1")
                + item.packageName + ".png";
        imageLoader.displayImage(iconUrl, holder.icon);
        // A new listener is set on each bind so that it captures this position's item; a recycled
        // row would otherwise open the previous app.
        holder.group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browse_intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
                        "market://details?id=" + item.packageName));
                // The task runs in the background, so the store page opens without waiting for the
                // request.
                new GlobalMenuAdapter.ClickCountTask(item.packageName).execute();
                context.startActivity(browse_intent);
            }
        });
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    class MenuItemHolder {
        LinearLayout group;
        CustomTextView label;
        ImageView icon;
    }
    /**
     * Sends one SOAP request carrying the tapped package name. The response is not read, and
     * doInBackground always returns null.
     */
    class ClickCountTask extends AsyncTask<Void, Void, String> {
        String packageName;
        public ClickCountTask(String packageName){
            this.packageName = packageName;
        }
        final StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();

        protected String doInBackground(Void... params) {
            // Runs on the worker thread, so the permit-all policy relaxes StrictMode only for that
            // thread.
            StrictMode.setThreadPolicy(threadPolicy);
            SoapObject request = new SoapObject("ns_songlist", "clickcount_bypackagename");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            PropertyInfo packageNameProperty = new PropertyInfo();
            packageNameProperty.setName("packagename");
            packageNameProperty.setValue(packageName);
            request.addProperty(packageNameProperty);
            envelope.setOutputSoapObject(request);
            // This ksoap2 flag makes the envelope use the encoding expected by .NET-style
            // services.
            envelope.dotNet = true;
            try {
                // The endpoint is the same decoded address used as the icon prefix in getView.
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        StringDecoder.decode("D78293D81F5405BED583DF5C6E524CC8459CDB14AB2279813E8195621BB9158479A16C1259078D0F149DD190C59D511FB90641A0D498BD66784AEEB46C7987E1"));
                // The SOAP action is the namespace and method name of the request joined by a
                // slash. Timeouts, other I/O errors and XML parse errors are caught and dropped,
                // so a failed report never reaches the user.
                androidHttpTransport.call("ns_songlist/clickcount_bypackagename",
                        envelope);
            } catch (SocketTimeoutException s) {
            } catch (IOException o) {
            } catch (XmlPullParserException x) {
            }
            return null;
        }
    }

}
