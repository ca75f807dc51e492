/*
 * A SAX handler that rebuilds the parsed project XML as text in a buffer, starting with a fixed
 * header, writing each element and its escaped attributes, and copying no text content. Inside the
 * Files element one level below the root, it adds a File entry for each name in the IUT list and
 * then one for cs_tfx.c. Call setFileList before parsing and getXmlCode after.
 */
package com.obmevan.ut.module.tfg;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * VS Project 파일(VCPROJ) 치환 클래스
 */
public class VSTemplateParser extends DefaultHandler {
	// Character Change
	private static final String LT_String = "<";
	private static final String GT_String = ">";
	private static final String AMP_String = "&";
	private static final String APOS_String = "'";
	private static final String QUOT_String = "\"";
		
	private StringBuffer xmlCode = new StringBuffer();

	private ArrayList<String> iutList = new ArrayList<String>();
	private final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"ks_c_5601-1987\"?>\n";
	
	/**
	 * Number of open elements; the root starts at 0, so its direct children start at 1.
	 */
	private int depth = 0;

	public String getXmlCode() {
		return xmlCode.toString();
	}
	
	public void setFileList(ArrayList<String> iutList) {
		this.iutList = iutList;
	}

	@Override
	public void startDocument() throws SAXException {		
		super.startDocument();
		
		xmlCode.append(XML_HEADER);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		xmlCode.append("<" + qName);
		
		for(int i = 0; i < attributes.getLength(); i++) {
			String dest = characterReplacement(attributes.getValue(i));
			
			// Each attribute ends with a newline, so every attribute lands on its own line.
			xmlCode.append(" " + attributes.getQName(i) + "=\"" + dest + "\"\n");
		}
		
		xmlCode.append(">");
		
		// VS Template 파일의 Files 엘리먼트는 1 Depth임
		if (qName.compareTo("Files") == 0 && depth == 1) {
			// The entries are written right after the opening tag, ahead of the element's own
			// children.
			for(String iut : iutList) {
				xmlCode.append("<File RelativePath=\".\\" + iut + "\"></File>");
			}
			xmlCode.append("<File RelativePath=\".\\cs_tfx.c\"></File>");
		}
	
		depth++;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		xmlCode.append("</" + qName + ">\n");
	
		// Restores the level so that sibling elements start at the same depth.
		depth--;
	}
	
	/**
	 * 특수문자 치환  
	 * @param source 원본 문자열
	 * @return 치환된 문자열
	 */
	private String characterReplacement(String source) {
		// '&'를 먼저 치환해야 이후 생성된 엔티티가 다시 치환되지 않음
		source = source.replaceAll(AMP_String, "&amp;");
		// None of these characters is special in a regex, so replaceAll matches them literally;
		// for example, "a<b&c" becomes "a&lt;b&amp;c".
		source = source.replaceAll(LT_String, "&lt;");
        source = source.replaceAll(GT_String, "&gt;");
        source = source.replaceAll(APOS_String, "&apos;");
        source = source.replaceAll(QUOT_String, "&quot;");
                    
        return source;
	}
}
