// Stand-in for the robotpen SDK: a note (a set of blocks written on one kind of board).
package cn.robotpen.model.entity.note;

public class NoteEntity {
    private final String noteKey;
    private final int deviceType;

    public NoteEntity(String noteKey, int deviceType) {
        this.noteKey = noteKey;
        this.deviceType = deviceType;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
