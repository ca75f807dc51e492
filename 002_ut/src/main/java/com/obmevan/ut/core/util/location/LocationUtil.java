package com.obmevan.ut.core.util.location;

/**
 * 各プロジェクト要素のパス情報を提供するユーティリティクラス
 */
public class LocationUtil {

    /**
     * プロジェクトDBのURLからCsdataフォルダの絶対パスを生成する。
     * 
     * @param projDBUrl プロジェクトDBのURL
     * 
     * @return Csdataフォルダの絶対パス
     */
    public String csdataPathFromPrjDBUrl(final String projDBUrl) {
        // Slashes are turned into the platform separator before the cut, so either style works.
        // For example "jdbc:sqlite:C:/w/p/.csdata/p.db" with "\" as the separator gives
        // "C:\w\p\.csdata\".
        final String fileSeparator = System.getProperty("file.separator");
        String projDBUrl_ = projDBUrl.replace("/", fileSeparator);
        // With no separator, pos is -1 and substring throws StringIndexOutOfBoundsException.
        final int pos = projDBUrl_.lastIndexOf(fileSeparator);
        String csdataPath = projDBUrl_.substring(0, pos);
        csdataPath = csdataPath.replace("jdbc:sqlite:", "");
        return csdataPath + fileSeparator;
    }

    /**
     * ドライバのパスからCsdataフォルダの絶対パスを生成する。
     * 
     * @param driverPath ドライバのパス
     * 
     * @return Csdataフォルダの絶対パス、区切り文字が見つからない場合はnull
     */
    public String csdataPathFromDriverPath(final String driverPath) {
        final String fileSeparator = System.getProperty("file.separator");
        String driverPath_ = driverPath.replace("/", fileSeparator);
        int pos = driverPath_.lastIndexOf(fileSeparator);
        if (pos != -1) {
            pos = driverPath_.lastIndexOf(fileSeparator, pos - 1);
        }
        // A path with fewer than two separators gives null instead of a folder path.
        if (pos == -1) {
            System.out.println("not found unittest dir");
            return null;
        }
        String csdataPath = driverPath_.substring(0, pos + 1);
        csdataPath = csdataPath + PathString.CSDATA + fileSeparator;
        return csdataPath;
    }

} // end of class
