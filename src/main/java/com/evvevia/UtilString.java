package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * 文字处理器
 */
public final class UtilString
{
	public static final char	CL				= ',';

	public static final char	CR				= '|';

	/**
	 * Caps the char-based split at 100 lines; any text past that is dropped.
	 */
	private static final byte	maxLinesOfPage	= 100;

	/**
	 * 获取字符的显示宽
	 * 
	 * @param c 字符
	 * @return 该字符的显示宽
	 */
	public static int charWidth(char c)
	{
		return Defaults.sf.charWidth(c);
	}

	/**
	 * 字符串数组连接。
	 * 
	 * @param s1 字符串数组1
	 * @param s2 字符串数组2
	 * @return 合并后的字符串数组
	 */
	public static String[] concat(String[] s1, String[] s2)
	{
		// When only one array is non-null, that same array is returned, not a copy.
		String[] s = null;
		if (s1 == null && s2 == null)
		{ // 都为空
			s = null;
		}
		else if (s1 == null)
		{
			s = s2;
		}
		else if (s2 == null)
		{
			s = s1;
		}
		else
		{
			s = new String[s1.length + s2.length];
			System.arraycopy(s1, 0, s, 0, s1.length);
			System.arraycopy(s2, 0, s, s1.length, s2.length);
		}
		return s;
	}

	/**
	 * 空字符串判断
	 * 
	 * @param str 字符串
	 * @return true，如果字符串为空；否则false
	 */
	public static boolean empty(String str)
	{
		// Whitespace-only strings count as empty.
		return str == null || str.trim().length() < 1;
	}

	/**
	 * 整形数转小数显示
	 * 
	 * @param i 整型数
	 * @param decimal 小数位数
	 * @return 小数显示形式，如：1234转为12.34
	 */
	public static String getFloatString(int i, int decimal)
	{
		String str = String.valueOf(i);
		String sign = "";
		if (i < 0)
		{
			sign = "-";
			str = str.substring(1);
		}
		int len = str.length();
		// 1234 with 2 gives "12.34", 5 with 3 gives "0.005" and 12 with 2 gives "0.12". A decimal
		// below 1 returns the digits unchanged.
		if (decimal >= 1)
		{
			if (decimal < len)
			{
				str = str.substring(0, len - decimal) + VnNN.t(".") + str.substring(len - decimal);
			}
			else
			{
				StringBuffer sb = new StringBuffer();
				sb.append("0.");
				for (int j = 0; j < decimal - len; j++)
				{
					sb.append("0");
				}
				sb.append(str);
				str = sb.toString();
			}
		}
		return sign + str;
	}

	/**
	 * 获取带两位小数的百分数显示
	 * 
	 * @param i 为实际的百分数乘以100的值，如：实际为12.34%，则 i的值为 1234
	 * @return 百分数字符串，如 12.34%
	 */
	public static String getPercentageString(int i)
	{
		return getPercentageString(i, 2, (byte)1);
	}

	/**
	 * 获取百分数显示
	 * 
	 * @param i 为实际的百分数乘以100的值，如：实际为12.34%，则 i的值为 1234
	 * @param pointn 小数位数
	 * @param bBackSign 尾部是否带%号 1:带 0：不带
	 * @return 百分数字符串，假设 i=1234；pointn=2；bBackSign=1，则返回字符串：12.34%
	 */
	public static String getPercentageString(int i, int pointn, byte bBackSign)
	{
		String str = getFloatString(i, pointn);
		if (bBackSign == 1)
		{
			str += "%";
		}
		return str;
	}

	/**
	 * 将标识符替换为空格，再按分割符分段并按宽度分行
	 * 
	 * @param OriginalString 原字符串
	 * @param indesChar 被替换的标识符
	 * @param shrinksChar 分割标识符
	 * @param Wide 每行的最大宽度
	 * @return 字符串数组
	 */
	public static String[] indentStr(String OriginalString, String indesChar, String shrinksChar, int Wide)
	{
		int n;
		String bstr = "";
		if (OriginalString == null)
		{
			return new String[0];
		}
		n = OriginalString.indexOf(indesChar);
		String str1 = OriginalString;
		// Every occurrence of indesChar becomes one space before splitting on shrinksChar. Each
		// piece is then trimmed and wrapped to Wide.
		while (n != -1)
		{
			bstr = str1.substring(0, n) + " " + str1.substring(n + indesChar.length());
			str1 = bstr;
			n = str1.indexOf(indesChar);
		}
		String[] Strings = split(str1, shrinksChar);
		String[] sls = new String[0];
		Vector vt = new Vector();
		for (int i = 0; Strings != null && i < Strings.length; i++)
		{
			sls = split(Strings[i].trim(), Wide);
			for (int j = 0; j < sls.length; j++)
			{
				vt.addElement(sls[j]);
			}
		}
		int count = vt.size();
		String[] strings = new String[count];
		for (int i = 0; i < count; i++)
		{
			strings[i] = (String)vt.elementAt(i);
		}
		return strings;
	}


	/**
	 * 刷新表情标志[=00...=29]
	 * 
	 * @param sls 字符串数组
	 * @return 字符串数组
	 */
	public static String[] refreashChatFaceFlog(String[] sls)
	{
		// Repairs face codes "=00" to "=29" that line wrapping cut in two, editing sls in place.
		// ["ab=", "12c"] becomes ["ab", "=12c"], and ["ab=1", "2c"] becomes ["ab=12", "c"].
		for (int i = 0; i < sls.length; i++)
		{
			// Lines under two characters are left alone.
			if (sls[i].length() - 1 > 0)
			{
				if (sls[i].charAt(sls[i].length() - 1) == '=')
				{
					if (i + 1 < sls.length)
					{
						int inum = -1;
						try
						{
							// A next line too short or not numeric is caught and leaves both lines
							// unchanged.
							inum = Integer.parseInt(sls[i + 1].substring(0, 2));
						}
						catch (Exception e)
						{
						}
						if (inum >= 0 && inum < 30)
						{
							sls[i] = sls[i].substring(0, sls[i].length() - 1);
							sls[i + 1] = "=" + sls[i + 1];
						}
					}
				}
				else if (sls[i].length() - 2 > 0)
				{
					if (sls[i].charAt(sls[i].length() - 2) == '=')
					{
						if (i + 1 < sls.length)
						{
							int inum = -1;
							try
							{
								inum = Integer.parseInt(sls[i].substring(sls[i].length() - 1)+sls[i + 1].substring(0, 1));
							}
							catch (Exception e)
							{
							}
							if (inum >= 0 && inum < 30){
								sls[i] = sls[i]+sls[i + 1].substring(0, 1);
								sls[i + 1]=sls[i + 1].substring(1);
								// If pulling the digit empties the next line, that line is
								// removed and scanning goes on.
								if(sls[i + 1].length()<=0){
									String[] shorter = new String[sls.length - 1];
									System.arraycopy(sls, 0, shorter, 0, i + 1);
									System.arraycopy(sls, i + 2, shorter, i + 1, sls.length - i - 2);
									sls = shorter;
								}
							}
						}
					}
				}
			}
		}
		return sls;
	}

	/**
	 * 删除指定字符串
	 * 
	 * @param str 被删除字符串
	 * @param removeString 删除字符串
	 * @return 删除后的新串
	 */
	public static String removeString(String str, String removeString)
	{
		StringBuffer result = new StringBuffer();
		int oldIndex = 0;
		int findIndex = -1;

		int findLen = 0;

		// Returns str itself when removeString does not occur.
		findIndex = str.indexOf(removeString);
		if (findIndex == -1)
		{
			return str;
		}

		// Copies the text between matches and skips each match; the tail after the last match is
		// appended afterwards.
		while (findIndex != -1)
		{
			findIndex = str.indexOf(removeString, oldIndex);
			if (findIndex != -1)
			{
				findLen = findIndex + removeString.length();
				result.append(str.substring(oldIndex, findIndex));
				oldIndex = findLen;
			}
		}
		result.append(str.substring(oldIndex, str.length()));
		return result.toString();
	}

	/**
	 * 字符串替换
	 * 
	 * @param src 源字符串
	 * @param search 被替换字符串
	 * @param replace 新串
	 * @return 替换后的新串
	 */
	public static String replace(String src, String search, String replace)
	{
		// Null arguments or an empty search return src unchanged.
		if (src == null || search == null || replace == null || search.length() == 0)
		{
			return src;
		}
		StringBuffer sb = new StringBuffer(src.length());
		int last = 0;
		int current;
		// Matches are replaced left to right without overlap: "aaa" with "aa" replaced by "b"
		// gives "ba".
		while ((current = src.indexOf(search, last)) != -1)
		{
			sb.append(src.substring(last, current)).append(replace);
			last = current + search.length();
		}
		sb.append(src.substring(last));
		return sb.toString();
	}

	/**
	 * 替换表情
	 * 
	 * @param content 聊天内容字符串
	 * @return 替换后的聊天内容
	 */
	public static String replaceChatFaceWithFlog(String content)
	{
		// smallFace and smallFaceReplace are paired by index and applied in array order, so an
		// earlier pattern wins where two overlap.
		int len = Defaults.smallFace.length;
		for (byte n = 0; n < (byte)len; n++)
		{
			content = UtilString.replace(content, Defaults.smallFace[n], Defaults.smallFaceReplace[n]);
		}
		return content;
	}

	/**
	 * 设置字符串数组指定位置的元素，越界时扩展数组
	 * 
	 * @param strs 字符串数组
	 * @param index 位置
	 * @param flag 新字符串
	 * @return 新数组
	 */
	public static String[] replaceStrAt(String[] strs, int index, String flag)
	{
		// Grows to exactly index + 1: 2 elements with index 4 give length 5, with slots 2 and 3
		// null. Otherwise strs is changed in place and returned.
		if ((index + 1) > strs.length)
		{
			String[] grown = new String[index + 1];
			System.arraycopy(strs, 0, grown, 0, strs.length);
			grown[index] = flag;
			strs = grown;
		}
		else
		{
			strs[index] = flag;
		}
		return strs;
	}

	/**
	 * 字符串分行
	 * 
	 * @param str 字符串
	 * @param lineWidth 每行最大宽度
	 * @return 字符串数组
	 */
	public static String[] split(String str, int lineWidth)
	{
		return split(str, lineWidth, Defaults.sf);
	}

	/**
	 * 字符串分行
	 * 
	 * @param source 字符串
	 * @param lineWidth 每行最大宽度
	 * @param splitlabel 分行字符
	 * @return 字符串数组
	 */
	public static String[] split(String source, int lineWidth, char splitlabel)
	{
		// A non-null result from VnPad.tachThaiKt is returned as is; the code below runs only when
		// it is null.
		String[] tachThai = VnPad.tachThaiKt(source, lineWidth, splitlabel);
		if (tachThai != null)
		{
			return tachThai;
		}
		String[] result = null;
		if (source == null)
		{
			result = null;
		}
		else if (source.trim().length() == 0)
		{
			result = new String[1];
			result[0] = "";
		}
		else
		{
			int size0 = source.length();
			int st = 0;
			int size1 = 0, i = 0, sum = 0;

			size1 = maxLinesOfPage > size0 ? size0 : maxLinesOfPage;
			String[] page = new String[size1];

			for (i = 0; i < size0; i++)
			{
				if (sum >= size1)
				{
					break;
				}
				// 以分行字符分行
				if (source.charAt(i) == splitlabel)
				{
					page[sum] = source.substring(st, i);
					sum++;
					st = i + 1;
				}
				// 超出行宽时分行
				else if (stringWidth(source.substring(st, i), Defaults.sf) > lineWidth)
				{
					i--;
					page[sum] = source.substring(st, i);
					sum++;
					st = i;
				}
			}
			if (sum < size1)
			{
				page[sum] = source.substring(st, size0);
				sum++;
			}

			result = new String[sum];
			for (i = 0; i < sum; i++)
			{
				result[i] = page[i];
			}
		}
		return result;
	}

	/**
	 * 字符串分行
	 * 
	 * @param str 字符串
	 * @param terminalyWide 每行最大宽度
	 * @param f 字体
	 * @return 字符串数组
	 */
	public static String[] split(String str, int terminalyWide, Font f)
	{
		// A non-null result from VnPad.tachThai wins here too.
		String[] tachThai = VnPad.tachThai(str, terminalyWide, f);
		if (tachThai != null)
		{
			return tachThai;
		}
		String[] s = null;
		if (str == null)
		{
			s = null;
		}
		else if (str.trim().length() == 0)
		{
			s = new String[1];
			s[0] = "";
		}
		else
		{
			Vector v = new Vector(2, 1);
			int len = str.length();
			int allW = 0;
			int i = 0;
			while (i < len)
			{
				boolean bdone = true;
				int k = i;
				// Greedy fill measured with f. If every char is 6 wide
				// and the width is 20, each line holds 3 chars (18), because a 4th would reach 24.
				while (k < len)
				{
					allW += f.charWidth(str.charAt(k));
					if (allW <= terminalyWide || k == i)
					{
						k++;
						continue;
					}
					v.addElement(str.substring(i, k));
					// The overflowing char at k is measured again as the first char of the next
					// line.
					allW = 0;
					bdone = false;
					break;
				}
				if (bdone)
				{
					v.addElement(str.substring(i, len));
					i = len;
				}
				else
				{
					i = k;
				}
			}

			s = new String[v.size()];
			for (int j = 0; j < v.size(); j++)
			{
				s[j] = (String)v.elementAt(j);

			}
		}
		return s;
	}

	/**
	 * 字符串分行
	 * 
	 * @param str 字符串
	 * @param found 分隔符
	 * @return 字符串数组
	 */
	public static String[] split(String str, String found)
	{
		String[] s = null;
		// Null or blank input gives null.
		if (empty(str))
		{
			s = null;
		}
		else
		{
			Vector v = new Vector();
			int index = str.indexOf(found);

			int flen = found.length();
			String temp = str;
			// Adjacent separators give empty pieces: "a,,b" split on "," gives ["a", "", "b"].
			while (index != -1)
			{
				v.addElement(temp.substring(0, index));
				temp = temp.substring(index + flen);
				index = temp.indexOf(found);
			}
			v.addElement(temp);
			s = new String[v.size()];
			for (int i = 0; i < v.size(); i++)
			{
				s[i] = (String)v.elementAt(i);
			}
		}
		return s;
	}

	/**
	 * 计算字符串显示高
	 * 
	 * @param s 字符串
	 * @return 显示高
	 */
	public static int stringHight(String s)
	{
		return Defaults.sfh * s.length();
	}

	/**
	 * 计算字符串显示宽
	 * 
	 * @param s 字符串
	 * @return 显示宽
	 */
	public static int stringWidth(String s)
	{
		return stringWidth(s, Defaults.sf);
	}

	/**
	 * 计算字符串显示宽
	 * 
	 * @param s 目标字符串
	 * @param f 字体
	 * @return 显示宽
	 */
	public static int stringWidth(String s, Font f)
	{
		return f.stringWidth(s);
	}
}
