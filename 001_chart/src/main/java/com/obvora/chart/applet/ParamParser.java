package com.obvora.chart.applet;

import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Vector;

/**
 * This class allows you to parse the init script.
 *
 */
public class ParamParser
{
  /**
   * A stream tokenizer to parse the parameter string.
   */
  private StreamTokenizer m_tokenizer;

  /**
   * Creates a parser and initializes it with a parameter string.
   * 
   * @param str parameter init script to be parsed.
   */
  public ParamParser(String str)
  {
    StringReader reader = 
      new StringReader(str);
    m_tokenizer = new StreamTokenizer(reader);
    // Commas and parentheses act as separators, so series('A','0xFF0000'); yields [series, A,
    // 0xFF0000]. The parentheses are not checked for balance.
    m_tokenizer.whitespaceChars(',',',');
    m_tokenizer.whitespaceChars('(','(');
    m_tokenizer.whitespaceChars(')',')');
    // Parameters must be quoted; the quotes are not part of the value.
    m_tokenizer.quoteChar('\'');
  }

  /**
   * Parses next command from the init script.
   * 
   * @exception Exception the formal syntax for chart init script is
   *
   *       <b><CODE>script ::= cmd+</CODE></b><br>
   *       <b><CODE>cmd ::= <id> { <param> }* ';'</CODE></b><br>
   *       <b><CODE>id ::= <CHAR>*</CODE></b><br>
   *       <b><CODE>param ::= '\'' <CHAR>* '\''</CODE></b><br>
   *
   *  The characters comma and parentheses are whitespace characters;
   *  the apostrophe quotes parameters.
   */
  public Vector getNext() throws Exception
  {
    // reached the end of stream
    if (m_tokenizer.nextToken() == m_tokenizer.TT_EOF) return (null);

    Vector cmd = new Vector();
    int token = m_tokenizer.ttype;
    if (token == m_tokenizer.TT_WORD)
      cmd.addElement(m_tokenizer.sval);
    else
      throw new Exception("Parse error: command expected");

    // ';' stays an ordinary character. Reaching the end of the script before it throws, since end
    // of stream is not a quoted parameter.
    while (m_tokenizer.nextToken() != ';')
    {
      token = m_tokenizer.ttype;
      // Unquoted numbers and words are rejected.
      if (token == '\'')
        cmd.addElement(m_tokenizer.sval);
      else
        throw new Exception("Parse error: parameter expected");
    }

    return (cmd);
  }

  /**
   * Utility function for parsing numeric parameters.
   */
  public static int parseInt(String param)
  {
    int result;

    // A lowercase 0x prefix means hex, a leading 0 means octal, otherwise decimal: 0xFF gives 255,
    // 010 gives 8, 10 gives 10, and 08 throws.
    if (param.startsWith("0x"))
      result = Integer.parseInt(param.substring(2),16);
    else if (param.startsWith("0") && (param.length() > 1))
      result = Integer.parseInt(param.substring(1),8);
    else
      result = Integer.parseInt(param,10);

    return (result);
  }
}
