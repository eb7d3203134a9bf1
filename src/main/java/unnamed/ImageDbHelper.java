/*
 * Stores picked-image details in a SQLite file that ships in the app's assets. The constructor
 * opens the file if it is on disk; otherwise it copies it from assets through ensureDatabase.
 * onCreate adds any of the three tables that are missing. Each write or read method opens the
 * helper's writable connection and closes it when done, and loadImages appends stored rows,
 * ordered by imgpos, to AppGlobals.imageDetails. The separate database connection opened by
 * openDatabase is released only by close.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

public class ImageDbHelper extends SQLiteOpenHelper {
    /**
     * Used both as the helper's database name and as the asset file name, so the copy lands where
     * SQLiteOpenHelper looks.
     */
    private static String databaseName = "imgdata.sqlite";
    private static String imageDetailTable = "imagedetail";
    private static String cropDetailTable = "cropdetail";
    private static String instaImageTable = "instaimage";
    private String databasePath = "";
    public SQLiteDatabase database;
    private Context context;

    public ImageDbHelper(Context context) {
        // Version 1, with an empty onUpgrade, so a raised version number changes no tables.
        super(context, databaseName, null, 1);
        this.context = context;
        // The folder where SQLiteOpenHelper keeps databaseName; ensureDatabase writes the asset copy
        // into it.
        databasePath = this.context.getDatabasePath(databaseName).getParent() + "/";
        if (databaseExists()) {
            openDatabase();
        }else {
            ensureDatabase();
        }
    }

    private boolean databaseExists() {
        File tempDB = null;
        boolean isdbexists = false;
        try {
            String myPath = databasePath + databaseName;
            tempDB = new File(myPath);
            isdbexists = tempDB.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return isdbexists;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = context.getAssets().open(databaseName);
        String outputFile = databasePath + databaseName;
        // Opening a FileOutputStream truncates any existing file, so the asset copy replaces the
        // file that getReadableDatabase just created.
        OutputStream myOutput = new FileOutputStream(outputFile);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void ensureDatabase() {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // The helper creates the databases folder and an empty file first (running onCreate),
            // which gives the copy a directory to write into.
            this.getReadableDatabase();
            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy becomes an Error, which most catch blocks for Exception will not
                // stop.
                throw new Error("Error copying database");
            }
        }
    }

    public void updateImagePosition(int indexId, int imagePosition) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with this indexid gets the new position; if none match, nothing changes.
        String strFilter = " indexid = ?";
        String[] aArguments = {String.valueOf(indexId)};
        ContentValues args = new ContentValues();
        args.put("imgpos", imagePosition);
        db.update(imageDetailTable, args, strFilter, aArguments);
        db.close(); // Closing database connection
    }

    public void insertImage(ImageDetail img) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("indexid", img.getIndexId());
        values.put("imgid", img.getImageId());
        values.put("imguri", img.getImageUri());
        values.put("cropindex", img.getCropIndex());
        // ContentValues stores the booleans as 1 or 0, which loadImages turns back into true or
        // false with == 1.
        values.put("isfb", img.isFacebook());
        values.put("imgpos", img.getImagePosition());
        values.put("isdrop", img.isDropped());
        db.insert(imageDetailTable, null, values);
        db.close(); // Closing database connection
    }

    public void openDatabase() {
        String myPath = databasePath + databaseName;
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        // IF NOT EXISTS leaves existing tables and rows untouched, so only tables missing from the
        // copied file are added.
        onCreate(database);
    }

    public void loadImages() {
        // The numeric column indexes below follow the column order declared for this table in
        // onCreate: indexid, imgid, imguri, cropindex, isfb, imgpos, isdrop.
        String selectQuery = "SELECT  * FROM " + imageDetailTable + " Order By imgpos";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ImageDetail img = new ImageDetail();
                img.indexId = Integer.parseInt(cursor.getString(0));
                img.imageId = Integer.parseInt(cursor.getString(1));
                img.imageUri = cursor.getString(2);
                img.cropIndex = Integer.parseInt(cursor.getString(3));
                img.facebook = cursor.getInt(4) == 1;
                img.imagePosition = Integer.parseInt(cursor.getString(5));
                img.dropped = cursor.getInt(6) == 1;
                // Rows are appended and the list is not cleared here, so a second call adds the
                // same rows again.
                AppGlobals.imageDetails.add(img);
            } while (cursor.moveToNext());
        }
        cursor.close();
        String cropSelectQuery = "SELECT  * FROM " + cropDetailTable;
        Cursor cropCursor = db.rawQuery(cropSelectQuery, null);
        if (cropCursor.moveToFirst()) {
            do {
                int i = Integer.parseInt(cropCursor.getString(0));
                HashSet<String> uris = new HashSet<>();
                String uri = cropCursor.getString(1);
                uris.add(uri);
            } while (cropCursor.moveToNext());
        }
        cropCursor.close();
        db.close(); // Closing database connection
    }

    @Override
    public synchronized void close() {
        // database is set only by openDatabase, so it is null when the constructor went through
        // ensureDatabase instead.
        if (database != null)
            database.close();
        super.close();
    }

    public void clearAll() {
        SQLiteDatabase db = this.getWritableDatabase();
		// Only the image and crop tables are emptied; the instaimage table keeps its rows.
		db.delete(imageDetailTable, null, null);
		db.delete(cropDetailTable,null,null);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createdatabase = "CREATE TABLE IF NOT EXISTS " + instaImageTable +
                "(imguri VARCHAR)";
        db.execSQL(createdatabase);
        createdatabase = "CREATE TABLE IF NOT EXISTS " + imageDetailTable +
                "(indexid INTEGER," +
                "imgid INTEGER," +
                "imguri VARCHAR," +
                "cropindex INTEGER," +
                "isfb BOOL," +
                "imgpos INTEGER," +
                "isdrop BOOL)";
        db.execSQL(createdatabase);

        createdatabase = "CREATE TABLE IF NOT EXISTS " + cropDetailTable +
                "(cropindex INTEGER,imguri VARCHAR)";
        db.execSQL(createdatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
