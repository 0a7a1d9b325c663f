// Stand-in for the robotpen SDK: the trails of one note, kept in the note database: its blocks
// (pages) in order and the trails written on each. With no database session it keeps them in an
// in-memory database.
package cn.robotpen.views.module;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.robotpen.model.db.DaoMaster;
import cn.robotpen.model.db.DaoSession;
import cn.robotpen.model.entity.note.NoteEntity;
import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.model.entity.note.TrailsEntity;

public class TrailsManageModule {
    private static final Gson GSON = new Gson();

    private final SQLiteDatabase db;
    private final NoteEntity noteEntity;

    /**
     * Opens the note, creating it (with the given blocks, if any) when it is new.
     */
    public TrailsManageModule(DaoSession session, String noteKey, int deviceType, String[] blocks, String title) {
        if (session != null) {
            db = session.getDatabase();
        } else {
            db = SQLiteDatabase.create(null);
            DaoMaster.createAllTables(db);
        }
        NoteEntity note = null;
        Cursor cursor = db.rawQuery("SELECT device_type FROM note WHERE note_key = ?", new String[]{noteKey});
        try {
            if (cursor.moveToFirst()) {
                note = new NoteEntity(noteKey, cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (note == null) {
            ContentValues values = new ContentValues();
            values.put("note_key", noteKey);
            values.put("device_type", deviceType);
            values.put("title", title);
            db.insert("note", null, values);
            note = new NoteEntity(noteKey, deviceType);
            if (blocks != null) {
                for (int i = 0; i < blocks.length; i++) {
                    putBlock(blocks[i], noteKey, i, 0L);
                }
            }
        }
        noteEntity = note;
    }

    public String getNoteKey() {
        return noteEntity.getNoteKey();
    }

    public NoteEntity getNoteEntity() {
        return noteEntity;
    }

    public List<String> getBlocks() {
        List<String> blocks = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT block FROM block WHERE note_key = ? ORDER BY position",
                new String[]{getNoteKey()});
        try {
            while (cursor.moveToNext()) {
                blocks.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return blocks;
    }

    public String getLastBlock() {
        List<String> blocks = getBlocks();
        return blocks.isEmpty() ? null : blocks.get(blocks.size() - 1);
    }

    public String getNextBlock(String block) {
        List<String> blocks = getBlocks();
        int index = blocks.indexOf(block);
        return index >= 0 && index < blocks.size() - 1 ? blocks.get(index + 1) : null;
    }

    public String getFrontBlock(String block) {
        List<String> blocks = getBlocks();
        int index = blocks.indexOf(block);
        return index > 0 ? blocks.get(index - 1) : null;
    }

    /**
     * A new block right after afterBlock (at the end when afterBlock is not in the note).
     */
    public String appendBlock(String afterBlock, long userId) {
        List<String> blocks = getBlocks();
        int index = blocks.indexOf(afterBlock);
        return insertBlock(index < 0 ? blocks.size() : index + 1, userId);
    }

    /**
     * A new block at position (0 first); the blocks from there on move one down.
     */
    public String insertBlock(int position, long userId) {
        List<String> blocks = getBlocks();
        position = Math.max(0, Math.min(position, blocks.size()));
        for (int i = position; i < blocks.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("position", i + 1);
            db.update("block", values, "block = ?", new String[]{blocks.get(i)});
        }
        String block = getNoteKey() + "_" + UUID.randomUUID();
        putBlock(block, getNoteKey(), position, userId);
        return block;
    }

    public List<TrailsEntity> getTrails(String block) {
        List<TrailsEntity> trails = new ArrayList<>();
        if (block == null) {
            return trails;
        }
        Cursor cursor = db.rawQuery("SELECT color, width, points FROM trail WHERE block = ? ORDER BY _id",
                new String[]{block});
        try {
            while (cursor.moveToNext()) {
                List<PointEntity> points = GSON.fromJson(cursor.getString(2),
                        new TypeToken<List<PointEntity>>() {
                        }.getType());
                trails.add(new TrailsEntity(block, cursor.getInt(0), cursor.getFloat(1), points));
            }
        } finally {
            cursor.close();
        }
        return trails;
    }

    public void saveTrail(TrailsEntity trail) {
        ContentValues values = new ContentValues();
        values.put("block", trail.getBlock());
        values.put("color", trail.getColor());
        values.put("width", trail.getWidth());
        values.put("points", GSON.toJson(trail.getTrails()));
        db.insert("trail", null, values);
    }

    private void putBlock(String block, String noteKey, int position, long userId) {
        ContentValues values = new ContentValues();
        values.put("block", block);
        values.put("note_key", noteKey);
        values.put("position", position);
        values.put("user_id", userId);
        db.insert("block", null, values);
    }
}
