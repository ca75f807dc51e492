package com.obmevan.util;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	/**
	 * Calendar -> String으로 변환
	 * @param datetime
	 * @return
	 */
	public static String calendarToString(Calendar datetime) {
		if(datetime == null) {
			return "";
		}
		return calendarToString(datetime, null);
	}
	
	/**
	 * Calendar -> String으로 변환
	 * @param datetime 날짜&시간
	 * @param format    예) "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String calendarToString(Calendar datetime, String format) {
		if(datetime == null) {
			return "";
		}
		return dateToString(datetime.getTime(), format);
	}

	
	/* Date -> String으로 변환 */
	
	public static String dateToString(Date datetime) {
		return dateToString(datetime, null);
	}
	
	
	/**
	 * Date -> String으로 변환
	 * @param datetime 날짜&시간
	 * @param format   예) "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String dateToString(Date datetime, String format) {
		
		// The pattern is parsed even when datetime is null, so a bad format throws
		// IllegalArgumentException either way.
		SimpleDateFormat sdf = new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm:ss" : format);
		return datetime == null ? "" : sdf.format(datetime);
	}
	
	public static String checkNull(String str){
		return checkNull(str, "");
	}
	
	public static String checkNull(String str, String deaultValue){
		// The literal text "null" counts as missing too, so checkNull("null") returns the default
		// rather than the string.
		return str == null || "null".equals(str) ? deaultValue : str;
	}
	
	/**
	 * 검색한 스트링이 NULL이거나 사이즈가 0인경우 지정한 값으로 변환해서 반환
	 * @param str
	 * @param deault
	 * @return
	 */
	public static String checkEmpty(String str, String deault){
		return checkNull(str).length() == 0 ? deault : str;
	}
	
	/**
	 * INPUT STRING 의 데이터가 빈값인지 Return 하는 함수
	 * 
	 * @param valueString : 스트링 데이터
	 * 
	 * @return 값 여부
	 */
	public static boolean isEmpty(String valueString) {
		// True for null, "" and "null". Whitespace such as " " is not empty.
		return checkEmpty(valueString, null) == null;
	}
	
	public static boolean isVaildIP(String ip) {
		// The whole string must match. Each octet is 0-255, with one leading zero allowed ("01")
		// but not two ("001"). A null ip throws.
		String check = "(((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))\\.){3}((\\d{1,2})|(1\\d{2})|(2[0-4]\\d)|(25[0-5]))";
		return ip.matches(check);
	}

	public static boolean isValidMAC(String mac) {
		// Only six hex pairs joined by hyphens are accepted. Colon-separated addresses fail.
		return mac.matches("^([\\da-fA-F]{2}-){5}[\\da-fA-F]{2}$");
	}
	
	public static boolean isVaildPort(String s) {
		// Null or empty input becomes -1 and returns false, but non-numeric text throws
		// NumberFormatException. Ports below 1024 are rejected.
		int port = Integer.parseInt(checkEmpty(s, "-1"));
		if (port >= 1024 && port <= 65535) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 파일 명 fiter
	 * @param fileName
	 * @return
	 */
	public static boolean isValidFileName(String fileName){
		if (fileName == null) {
			return false;
		}
		//파일 명에 들어가지 않는 문자
		Pattern pattern = Pattern.compile("[\\\\\\/:*?\"<>|]");
		Matcher matcher = pattern.matcher(fileName);
		
		if(matcher.find()){
			return false;
		}
		return true;
	}
	
	/* 입력받은 path에서 file seperator를 win 계열의 형태로 변환하여 반환 */
	public static String changeSeparatorToWinType(String oriPath) {
		String exchaingedPath = "";
		
		exchaingedPath = oriPath.replace("/", "\\");
		
		return exchaingedPath;
	}
	
	public static List<String> getSplitStringFileSeperator(String path) {
		List<String> result = new ArrayList<String>();
		// StringTokenizer skips empty tokens, so leading or doubled separators add no empty
		// entries.
		StringTokenizer tokens = new StringTokenizer(path, File.separator);
		
		while(tokens.hasMoreTokens()) {
			result.add(tokens.nextToken());
		}
		
		return result;
	}
	
	/* StringList 를 딜리미터에 따라서 concatenate 해서 collect */
	public static String concatenateStringsWithDelimiter(List<String> stringList, String delimiterString) {
		StringBuffer rst = new StringBuffer();
		
		if (stringList != null && !stringList.isEmpty()) {
			for (int i = 0; i < stringList.size(); i++) {
				rst.append(stringList.get(i));
				
				if (i < stringList.size() - 1)
					rst.append(delimiterString);
			}
		}
		
		return rst.toString();
	}
	
	public static String concatenateStringsWithDelimiter(String delimiterString, String ... stringList) {
		StringBuffer rst = new StringBuffer();
		
		if (stringList != null && stringList.length != 0) {
			for (int i = 0; i < stringList.length; i++) {
				rst.append(stringList[i]);
				
				if (i < stringList.length - 1)
					rst.append(delimiterString);
			}
		}
		
		return rst.toString();
	}
	
	public static List<String> toListOfString(String targetString, String delimiter) {
		List<String> rst = new ArrayList<String>();
		
		if (!isEmpty(targetString) && !isEmpty(delimiter)) {
			// The delimiter is a regular expression, so "." or "|" must be escaped. String.split
			// drops trailing empty strings.
			String[] split = targetString.split(delimiter);
			
			rst.addAll(Arrays.asList(split));
		}
		
		return rst;
	}
	
	public static List<String> toStringListOfIntegerList(List<Integer> intList) {
		List<String> rst = null;
		
		if (intList != null && !intList.isEmpty()) {
			rst = new ArrayList<String>();
			for (Integer integer : intList) {
				rst.add(String.valueOf(integer));
			}
		}
		
		// Returns null, not an empty list, for null or empty input.
		return rst;
	}
	
	/**
	 * 스트링의 처음과 끝에 쌍따옴표(")를 붙여서 반환한다.
	 * 
	 * @param	valueString	변환할 대상 스트링.
	 * @return	변환된 스트링.
	 */
	public static String wrapDoubleQuatation(String valueString) {
		return wrapDoubleQuatation(valueString, false);
	}
	
	/**
	 * 스트링의 처음과 끝에 쌍따옴표(")를 붙여서 반환한다.
	 * 
	 * @param	valueString	변환할 대상 스트링.
	 * @param	addBackslash	맨 뒤가 역슬러쉬(\)로 끝날 경우에 추가적인 역슬러쉬(\)를 부여할 것인지 여부.
	 * @return	변환된 스트링.
	 */
	public static String wrapDoubleQuatation(String valueString, boolean addBackslash) {
		// Null, "" and "null" give the bare word NULL with no quotes.
		if (StringUtil.isEmpty(valueString))
			return "NULL";
		
		StringBuffer result = new StringBuffer();
		result.append("\"").append(valueString);
		// Doubling a trailing backslash keeps it from escaping the closing quote.
		if (addBackslash && valueString.endsWith("\\"))
			result.append("\\");
		result.append("\"");
		
		return result.toString();
	}
	
	/**
	 * 스트링의 처음과 끝에 홑따옴표(')를 붙여서 반환한다.
	 * 
	 * @param	valueString	변환할 대상 스트링.
	 * @return	변환된 스트링.
	 */
	public static String wrapQuatation(String valueString) {
		if (StringUtil.isEmpty(valueString))
			return "NULL";
		
		return "\'" + valueString + "\'";
	}
	
	public static ArrayList<String> splitStringToList(String splitString, String pattern){
		ArrayList<String> result = new ArrayList<String>();
		if(splitString == null || splitString.equals("")){
			return  result;
		}
			// Each character of pattern is a separate delimiter, not a sequence.
			StringTokenizer tokenizer = new StringTokenizer(splitString, pattern);

			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				result.add(token);
			}

		return result;
	}
	
	/**
	 * @param s
	 * 입력받은 값이 java의 식별자로 합당한지 체크하는 함수
	 * @return
	 */
	public static boolean isJavaIdentifier(String s)
	{
		// A null s throws NullPointerException.
		if (s.length() == 0)
			return false;
		
		if (!Character.isJavaIdentifierStart(s.charAt(0)))
			return false;
		
		for (int i = 1; i < s.length(); i++) {
			if (!Character.isJavaIdentifierPart(s.charAt(i))) {
				return false;
			}
		}
			
		return true;	
	}
	
	public static boolean isFloat(String s)
	{
		try {
			// Accepts "NaN", "Infinity", a trailing f or d, and surrounding spaces. A null s
			// throws NullPointerException, which is not caught.
			Float.parseFloat(s);
		} catch (NumberFormatException ne) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * float 값을 소숫점 둘째자리까지 표현한 문자열로 변환하여 반환해준다.
	 * @param value float type형
	 * @return 변환된 문자열
	 */
	public static String getPresentationOf(float value)
	{
		return getPresentationOf(value, 2);
	}
	
	/**
	 * float 값을 지정한 소숫점 자리수까지 표현한 문자열로 변환하여 반환해준다.
	 * 
	 * @param value float type형
	 * @param decimalPlace 표현하고자 하는 소숫점 자리수 (음수이면 둘째자리)
	 * @return 변환된 문자열
	 */
	public static String getPresentationOf(float value, int decimalPlace)
	{
		String formatString = null;
		StringBuffer format = new StringBuffer();
		
		if (decimalPlace < 0)
			decimalPlace = 2; // 디폴트는 둘째자리까지만 reporting 한다.
		
		format.append("%.");
		format.append(decimalPlace);
		format.append("f");
		
		formatString = format.toString();
		
		// Uses the default locale, so 3.14159f with 2 places may print "3,14" in some locales.
		return String.format(formatString, value);
	}
	
	public static String numberFormat(float value)
	{
		java.text.NumberFormat fmt = java.text.NumberFormat.getInstance();
		String formatedValue = String.format(java.util.Locale.ROOT, "%.2f", value);
		// First rounds to two places, then adds grouping. 1234.567f becomes "1234.57", then
		// "1,234.57" in an English locale.
		return fmt.format(Double.parseDouble(formatedValue));
	}
	
	public static String numberFormat(int value)
	{
		java.text.NumberFormat fmt = java.text.NumberFormat.getInstance();
		return fmt.format(value);
	}	

	public static String numberFormat(String value)
	{
		return numberFormat(Float.parseFloat(value));
	}
	
	/**
	 * 긴 문장을 일정한 길이로 잘라서 배열에 저장
	 * @param strText  원문장
	 * @param pReportLeftSpcSizePercent  딱 맞게 한 줄로 표시되는 길이 
	 * 								
	 * @return
	 */
	public static String[] stringToArray(String strText, int pReportLeftSpcSizePercent)
	{
		Vector<String> validateStr_= new Vector<String>(); //output lines(vector)
		int nStart0 = 0;
    	int nStart = 0 ;
    	for (int i = 0; i < strText.length(); i++)
    	{
    		// A line ends when adding character i would exceed the width, or at '|'. The
    		// overflowing character starts the next line, and '|' is dropped. For "abcdef|gh" with
    		// width 4 this gives "abcd", "ef", "gh".
    		if (strText.substring(nStart0, i + 1).length() > pReportLeftSpcSizePercent || strText.charAt(i) == '|')
    		{                  
    			nStart = i;
    			validateStr_.addElement(strText.substring(nStart0, nStart)); //add to vector
    			nStart0 = nStart;
    			
    			if (strText.charAt(i) == '|')
    			{
    				nStart0 = nStart0 + 1; //nStart0 points to one after '|'
    			}
    		}
    	}
    	// The remainder is added only when non-empty, so a trailing '|' adds no blank last line. A
    	// leading '|' does yield an empty first element.
    	if (nStart0 != strText.length())
    	{
    		validateStr_.addElement(strText.substring(nStart0, strText.length())); //add to vector
    	}                      
		int nLineNum = validateStr_.size();
		String[] outText = new String[nLineNum];
		for (int i = 0; i < nLineNum; i++)
		{
			outText[i] = "" + validateStr_.elementAt(i);
		}
				
		return outText;
	}	
	
}
