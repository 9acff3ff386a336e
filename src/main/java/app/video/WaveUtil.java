/*
 * Writes, reads and interprets the 44-byte header of PCM WAV files. createWavHeader fills a
 * WavHeader from total size, sample rate, channels and bit depth, and serializes it field by
 * field. writeWavFile and writeBytes put bytes at the front of a file. On the read side,
 * readHeaderBytes takes the first 44 bytes and computeDuration reads byte rate and data size from
 * them to get milliseconds. The read offsets only match while toBytes keeps its field order; most
 * failures are logged through TLogger and returned as null or -1 rather than thrown.
 */
package app.video;

import app.date.FileUtils;
import app.date.TLogger;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WaveUtil {
    public final static String TAG = "WaveUtil";

    /**
     * fileIn is used only for its path, whose last four characters are swapped for ".wav", e.g.
     * "/rec/a.pcm" becomes "/rec/a.wav". The bytes go to that sibling file through writeBytes,
     * which applies its own validity check to the new path.
     */
    public static void writeWavFile(File fileIn, byte[] bytes) throws IOException {
        if (!FileUtils.ByteStreams.isValidFile(fileIn)){
            return;
        }
        String fileName = fileIn.getAbsolutePath();
        fileName = fileName.substring(0, fileName.length() - 4) + ".wav";
        File fileOt = new File(fileName);
        writeBytes(fileOt, bytes);
    }

    /**
     * Writes bytes from offset 0. RandomAccessFile does not truncate, so existing content past
     * bytes.length stays in place, which lets a header be laid over the front of a file that
     * already holds audio.
     */
    public static void writeBytes(File file, byte[] bytes) {
        if (!FileUtils.ByteStreams.isValidFile(file)){
            return;
        }
        RandomAccessFile wavHeaderFile = null;
        try {
            wavHeaderFile = new RandomAccessFile(file, "rw");
            wavHeaderFile.seek(0);
            wavHeaderFile.write(bytes);
            wavHeaderFile.close();
        } catch (Exception e) {
            e.printStackTrace();
            TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
            TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
        } finally {
            // This close also covers the case where write threw before the close inside the try
            // ran.
            if (wavHeaderFile != null) {
                try {
                    wavHeaderFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Returns milliseconds, or -1 when the path lacks the WAV extension or the header cannot be
     * read.
     */
    public static long getWavDuration(String recordOutputFilePath) {
        if (!recordOutputFilePath.endsWith(FileFormat.Type.WAV.getExtension())) {
            return -1;
        }
        return computeDuration(readHeaderBytes(recordOutputFilePath));
    }

    /**
     * Returns exactly the first 44 bytes, or null when the path is not a regular file, the read
     * throws, or fewer than 44 bytes arrive.
     */
    public static byte[] readHeaderBytes(String inputPath) {
        if (!new File(inputPath).isFile()) {
            return null;
        }
        File file = new File(inputPath);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        byte[] headerBytes = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream(44);

            //read
            byte[] byteUnit = new byte[44];
            // The result of a single read is taken as the whole header, and a shorter count is
            // treated as failure.
            int len = fis.read(byteUnit);
            if (len != 44) {
                TLogger.INSTANCE.logWithTag(TAG, "读取失败 len: " + len);
                try {
                    fis.close();
                    bos.close();
                } catch (IOException e) {
                    TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
                }
                return null;
            }
            bos.write(byteUnit, 0, len);
            headerBytes = bos.toByteArray();

        } catch (Exception e) {
            TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                TLogger.INSTANCE.logWithTag(TAG, e.getMessage());
            }
        }
        return headerBytes;
    }

    /**
     * Reads byte rate at offset 28 and data size at offset 40, the positions toBytes writes them
     * to. A null or short array gives -1.
     */
    public static long computeDuration(byte[] headerBytes) {
        if (headerBytes != null && headerBytes.length >= 44) {
            int byteRate = ByteUtils.readInt(headerBytes, 28);
            int dataSize = ByteUtils.readInt(headerBytes, 40);
            // Widening to long before multiplying keeps dataSize*1000 from overflowing int. For
            // example, 320000 bytes at 32000 bytes/s gives 320000*1000/32000 = 10000 ms. byteRate
            // must be nonzero, since long division by zero throws ArithmeticException.
            long duration = (long) dataSize * 1000 / byteRate;
            return duration;
        }
        return -1;
    }

    /**
     * Builds a comma-separated dump with ids as characters and 32-bit fields via readInt. Bytes
     * 16–23 and 32–35 appear as signed decimal values run together with no separator, so the
     * fields inside those ranges are not split apart.
     */
    public static String describeHeader(byte[] headerBytes) {
        if (headerBytes == null || headerBytes.length < 44) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append((char) headerBytes[i]);
        }
        sb.append(",").append(ByteUtils.readInt(headerBytes, 4));//chunkSize
        sb.append(",");
        // Bytes 8–15 span both the WAVE and "fmt " tags.
        for (int i = 8; i < 16; i++) {
            sb.append((char) headerBytes[i]);
        }//format
        sb.append(",");
        for (int i = 16; i < 24; i++) {
            sb.append(headerBytes[i]);
        }
        sb.append(",").append(ByteUtils.readInt(headerBytes, 24));//sample rate
        sb.append(",").append(ByteUtils.readInt(headerBytes, 28));//byterate
        sb.append(",");
        for (int i = 32; i < 36; i++) {
            sb.append(headerBytes[i]);
        }//blockAlign, bitsPerSample
        sb.append(",");
        for (int i = 36; i < 40; i++) {
            sb.append((char) headerBytes[i]);
        }//dataId
        sb.append(",").append(ByteUtils.readInt(headerBytes, 40));//dataSize

        return sb.toString();
    }

    /**
     * 根据header相应的字节数据来创建WAV文件的头部信息。
     *
     * @param totalSize     文件的总大小。
     * @param frequencyRate WAV采样率。
     * @param channels      声道。
     * @param bitsPerSample 每样本的数据位数。
     * @return WAV头部字节
     */
    public static byte[] createWavHeader(int totalSize, int frequencyRate, int channels,
                                         int bitsPerSample) {
        // channels and bitsPerSample are narrowed by a plain cast, so values above 32767 wrap.
        WavHeader header = new WavHeader(totalSize, frequencyRate, (short) channels, (short) bitsPerSample);

        return header.toBytes();
    }

    public static class WavHeader {
        public final String riffId = "RIFF";//文件头
        public int chunkSize;
        public final String waveId = "WAVE";
        public final String fmtId = "fmt ";
        public final int fmtSize = 16;
        public final short audioFormat = 1;    //编码方式 1 = 脉冲编码调制（PCM）。
        public short numChannels;
        public int sampleRate;
        public int byteRate; //每秒字节个数
        public short blockAlign;  //块对齐，设置数据块的最小单位为  numChannels*bitsPerSample/8
        public short bitsPerSample;
        public final String dataId = "data";
        public int dataSize; //总大小-44

        /**
         * totalAudioSize is the whole file size including the header. chunkSize stores it
         * unchanged and dataSize subtracts 44, so 88244 gives a dataSize of 88200.
         */
        public WavHeader(int totalAudioSize, int sampleRate, short channelNumber, short encodingBitLength) {
            this.chunkSize = totalAudioSize;
            this.numChannels = channelNumber;
            this.sampleRate = sampleRate;
            // For 44100 Hz, 16 bits and 2 channels, (44100*16)/8*2 = 176400 bytes/s, and
            // blockAlign below is 2*16/8 = 4.
            this.byteRate = sampleRate * encodingBitLength / 8 * channelNumber;
            this.blockAlign = (short) (channelNumber * encodingBitLength / 8);
            this.bitsPerSample = encodingBitLength;
            this.dataSize = totalAudioSize - 44;
        }

        /**
         * @return length == 44
         */
        public byte[] toBytes() {
            // Fields are appended in order, and each concat allocates a new array. With 4-byte
            // tags and ints and 2-byte shorts, chunkSize lands at offset 4, fmtSize at 16,
            // audioFormat at 20, channels at 22, sampleRate at 24, byteRate at 28, blockAlign at
            // 32, bitsPerSample at 34, "data" at 36 and dataSize at 40, matching computeDuration
            // and describeHeader.
            byte[] headerArr = ByteUtils.stringToBytes(riffId);//文件头 4个字节
            headerArr = ByteUtils.concat(headerArr, ByteUtils.intToBytes(chunkSize));
            headerArr = ByteUtils.concat(headerArr, ByteUtils.stringToBytes(waveId));
            headerArr = ByteUtils.concat(headerArr, ByteUtils.stringToBytes(fmtId));

            headerArr = ByteUtils.concat(headerArr, ByteUtils.intToBytes(fmtSize));  //fmt块长度
            headerArr = ByteUtils.concat(headerArr, ByteUtils.shortToBytes(audioFormat));//编码方式

            headerArr = ByteUtils.concat(headerArr, ByteUtils.shortToBytes(numChannels));
            headerArr = ByteUtils.concat(headerArr, ByteUtils.intToBytes(sampleRate));
            headerArr = ByteUtils.concat(headerArr, ByteUtils.intToBytes(byteRate));

            headerArr = ByteUtils.concat(headerArr, ByteUtils.shortToBytes(blockAlign));//除以8 转字节
            headerArr = ByteUtils.concat(headerArr, ByteUtils.shortToBytes(bitsPerSample));

            headerArr = ByteUtils.concat(headerArr, ByteUtils.stringToBytes(dataId));// 数据标志符（data） 4个字节
            headerArr = ByteUtils.concat(headerArr, ByteUtils.intToBytes(dataSize));// 数据大小
            return headerArr;
        }
    }
}
