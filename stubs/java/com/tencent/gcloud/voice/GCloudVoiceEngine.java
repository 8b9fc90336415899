// Stand-in for the GCloud voice engine (a voice service and a microphone, neither to be had here),
// in offline-message mode only. Calls that start something return 0 and their result arrives
// from inside Poll(). A recording is a WAV file of silence as long as the recording lasted (no
// microphone); "uploading" copies it under a new file id into the service's store, the "voice"
// folder where the stand-in server keeps its state (system property stub.dir, target/stub-server
// by default), so that a later run plays it as a second device would; "downloading" copies it
// back; playing ends when the file's duration has passed; there is no speech service, so speech
// to text always fails.
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GCloudVoiceEngine {

    public static final int MODE_MESSAGES = 1;

    /** Result codes of the callbacks. */
    public static final int ON_MESSAGE_KEY_APPLIED_SUCC = 7;
    public static final int ON_UPLOAD_RECORD_DONE = 11;
    public static final int ON_DOWNLOAD_RECORD_DONE = 13;
    public static final int ON_STT_SUCC = 15;
    public static final int ON_STT_NO_SERVICE = 17;
    public static final int ON_PLAYFILE_DONE = 21;

    /** Error codes returned by the calls. */
    public static final int ERR_PARAM = 0x1001;
    public static final int ERR_STATE = 0x1002;
    public static final int ERR_MODE = 0x1003;
    public static final int ERR_FILE = 0x1004;

    private static final int SAMPLE_RATE = 8000;
    private static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;
    private static final int HEADER = 44;

    private static GCloudVoiceEngine instance;

    private Context context;
    private String appId;
    private boolean initialized;
    private int mode = -1;
    private boolean keyApplied;
    private IGCloudVoiceNotify notify;
    private final List<Runnable> results = new ArrayList<>();

    private String recordingPath;
    private long recordingStart;
    private String playingPath;
    private long playingEnd;

    public static synchronized GCloudVoiceEngine getInstance() {
        if (instance == null) {
            instance = new GCloudVoiceEngine();
        }
        return instance;
    }

    public void init(Context appContext, Activity activity) {
        context = appContext;
    }

    public int SetAppInfo(String appID, String appKey, String openID) {
        if (isEmpty(appID) || isEmpty(appKey) || isEmpty(openID)) {
            return ERR_PARAM;
        }
        appId = appID;
        return 0;
    }

    public int Init() {
        if (context == null || appId == null) {
            return ERR_STATE;
        }
        initialized = true;
        return 0;
    }

    public int SetNotify(IGCloudVoiceNotify notify) {
        this.notify = notify;
        return 0;
    }

    public int SetMode(int mode) {
        if (!initialized) {
            return ERR_STATE;
        }
        if (mode != MODE_MESSAGES) {
            return ERR_MODE;
        }
        this.mode = mode;
        return 0;
    }

    public int ApplyMessageKey(int msTimeout) {
        if (mode != MODE_MESSAGES || notify == null) {
            return ERR_STATE;
        }
        later(new Runnable() {
            @Override
            public void run() {
                keyApplied = true;
                notify.OnApplyMessageKey(ON_MESSAGE_KEY_APPLIED_SUCC);
            }
        });
        return 0;
    }

    /** Delivers the results that are due, on the caller's thread. */
    public int Poll() {
        List<Runnable> due;
        synchronized (this) {
            due = new ArrayList<>(results);
            results.clear();
            if (playingPath != null && System.currentTimeMillis() >= playingEnd) {
                final String path = playingPath;
                playingPath = null;
                due.add(new Runnable() {
                    @Override
                    public void run() {
                        notify.OnPlayRecordedFile(ON_PLAYFILE_DONE, path);
                    }
                });
            }
        }
        for (Runnable result : due) {
            result.run();
        }
        return 0;
    }

    /**
     * Pause and Resume do nothing in this stub, unlike the GCloud voice engine, which suspends and
     * resumes its voice session.
     */
    public int Pause() {
        return 0;
    }

    public int Resume() {
        return 0;
    }

    public synchronized int StartRecording(String filePath) {
        if (!keyApplied || recordingPath != null) {
            return ERR_STATE;
        }
        try {
            writeWav(filePath, 0);
        } catch (IOException e) {
            return ERR_FILE;
        }
        recordingPath = filePath;
        recordingStart = System.currentTimeMillis();
        return 0;
    }

    /** The recording gets silence for the time it lasted. */
    public synchronized int StopRecording() {
        if (recordingPath == null) {
            return ERR_STATE;
        }
        long millis = System.currentTimeMillis() - recordingStart;
        try {
            writeWav(recordingPath, (int) (millis * BYTES_PER_SECOND / 1000) & ~1);
        } catch (IOException e) {
            return ERR_FILE;
        } finally {
            recordingPath = null;
        }
        return 0;
    }

    public int UploadRecordedFile(final String filePath, int msTimeout) {
        if (!keyApplied) {
            return ERR_STATE;
        }
        if (!new File(filePath).isFile()) {
            return ERR_FILE;
        }
        final String fileID = UUID.randomUUID().toString().replace("-", "");
        later(new Runnable() {
            @Override
            public void run() {
                try {
                    Files.copy(new File(filePath).toPath(), stored(fileID).toPath());
                    notify.OnUploadFile(ON_UPLOAD_RECORD_DONE, filePath, fileID);
                } catch (IOException e) {
                    notify.OnUploadFile(ERR_FILE, filePath, fileID);
                }
            }
        });
        return 0;
    }

    public int DownloadRecordedFile(final String fileID, final String downloadFilePath, int msTimeout) {
        if (!keyApplied) {
            return ERR_STATE;
        }
        if (isEmpty(fileID) || !stored(fileID).isFile()) {
            return ERR_FILE;
        }
        later(new Runnable() {
            @Override
            public void run() {
                try {
                    Files.copy(stored(fileID).toPath(), new File(downloadFilePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
                    notify.OnDownloadFile(ON_DOWNLOAD_RECORD_DONE, downloadFilePath, fileID);
                } catch (IOException e) {
                    notify.OnDownloadFile(ERR_FILE, downloadFilePath, fileID);
                }
            }
        });
        return 0;
    }

    public synchronized int PlayRecordedFile(String downloadFilePath) {
        float[] seconds = new float[1];
        if (GetFileParam(downloadFilePath, new int[1], seconds) != 0) {
            return ERR_FILE;
        }
        playingPath = downloadFilePath;
        playingEnd = System.currentTimeMillis() + (long) (seconds[0] * 1000);
        return 0;
    }

    public synchronized int StopPlayFile() {
        if (playingPath == null) {
            return ERR_STATE;
        }
        playingPath = null;
        return 0;
    }

    public int SpeechToText(final String fileID, int msTimeout, int language) {
        if (!keyApplied) {
            return ERR_STATE;
        }
        later(new Runnable() {
            @Override
            public void run() {
                notify.OnSpeechToText(ON_STT_NO_SERVICE, fileID, "");
            }
        });
        return 0;
    }

    /** Level of the sound being recorded, 0 to 100; silence is 0, as is no recording. */
    public synchronized int GetMicLevel() {
        return 0;
    }

    /** Fills the file's size in bytes and its length in seconds. */
    public int GetFileParam(String filePath, int[] bytes, float[] seconds) {
        File file = new File(filePath);
        if (!file.isFile() || file.length() < HEADER) {
            return ERR_FILE;
        }
        bytes[0] = (int) file.length();
        seconds[0] = (float) (file.length() - HEADER) / BYTES_PER_SECOND;
        return 0;
    }

    private synchronized void later(Runnable result) {
        results.add(result);
    }

    private File stored(String fileID) {
        File store = new File(System.getProperty("stub.dir", "target/stub-server"), "voice");
        store.mkdirs();
        return new File(store, fileID);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** 16-bit mono PCM at 8 kHz: a 44-byte header, then dataBytes of silence. */
    private static void writeWav(String path, int dataBytes) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(path, "rw")) {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataBytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(BYTES_PER_SECOND));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataBytes));
            out.write(new byte[dataBytes]);
        }
    }
}
