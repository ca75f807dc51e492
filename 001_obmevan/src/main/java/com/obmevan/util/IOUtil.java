package com.obmevan.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class IOUtil {

    /**
     * @param[in] writer Targeted Writer<br>
     * @note Print Exception when Closing has failed.<br>
     * <br>
     */
    public static boolean closeWriter(Writer writer) {
        // The result is true in every path, a null writer included. Close failures are reported on
        // stderr only.
        boolean isClosed = false;
        try {
            if (writer != null) {
                writer.close();
                writer = null;
            }
        } catch (IOException exception) {
            System.err.println("IOException occurred at writerClose() in StreamCloser");
            exception.printStackTrace();
        } finally {
            // retry when closing failed
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException retryException) {
                    retryException.printStackTrace();
                }
                isClosed = true;
            }
            isClosed = true;
        }
        return isClosed;
    }

    public static void deleteDir(String filePath) {
        deleteDir(new File(filePath));
    }

    /**
     * Children are removed before their directory, since File.delete only removes empty
     * directories. Delete results are ignored, so a file that cannot be removed leaves its
     * directory in place without notice.
     */
    public static void deleteDir(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            for (File f : file.listFiles()) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    f.delete();
                }
            }

            file.delete();
        } else {
            file.delete();
        }
    }

    public static boolean isFileExist(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static boolean closeInputStream(InputStream inputStream) {
        boolean isClosed = false;

        try {
            if (inputStream != null) {
                inputStream.close();
                isClosed = true;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return isClosed;
    }

    public static boolean closeOutputStream(OutputStream outputStream) {
        boolean isClosed = false;
        try {
            if (outputStream != null) {
                outputStream.close();
                isClosed = true;
            }
        } catch (IOException exception) {
            System.err.println("IOException occurred at outputStreamClose() in StreamCloser");
            exception.printStackTrace();
        }
        return isClosed;
    }

    /**
     * @param[in] ip TargetIP<br>
     * @param[in] port Target Port<br>
     * @param[in] timeout Timeout Duration<br>
     * <br>
     * @retval Return whether Host Acceptable or not.<br>
     * <br>
     */
    public static boolean isAvailableHost(String ip, int port, int timeout) {
        boolean result = false;

        try {
            // The connect is bounded by the timeout. setSoTimeout applies to later reads only.
            Socket clientSocket = new Socket();
            clientSocket.connect(new InetSocketAddress(ip, port), timeout);

            // Timeout
            clientSocket.setSoTimeout(timeout);

            // Any resolution or connection failure leaves the result false.
            result = (clientSocket.isBound() && clientSocket.isConnected());

            clientSocket.close();

        } catch (UnknownHostException e) {
            // host cannot be resolved
        } catch (IOException e) {
            // host cannot be reached
        }

        return result;
    }

    /**
     * @param[in] path1 path<br>
     * @param[in] path2 path<br>
     * <br>
     * @retval Whether both file path indicated by each path1 and path2 meet or not.<br>
     */
    public static boolean isEqualFiles(String path1, String path2) {

        // An empty path is never equal to anything.
        if (StringUtil.isEmpty(path1) || StringUtil.isEmpty(path2)) {
            return false;
        }

        File file1 = new File(path1);
        File file2 = new File(path2);

        try {
            // Canonical paths resolve "." and ".." and symbolic links, so "a/../b" matches "b". An
            // I/O error counts as not equal.
            return file1.getCanonicalPath().equals(file2.getCanonicalPath());
        } catch (IOException e) {
            return false;
        }
    }
}
