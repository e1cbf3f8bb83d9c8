/*
 * Holds an expression as a list of string tokens, where the last token is the one being typed, and
 * classifies the token at a given distance from the end. toText puts a space after every token and
 * setFromText splits on single spaces, so the two round-trip apart from the trailing space.
 * tokenFromEnd returns an empty string past the start, and the classification methods treat that
 * as the start of the expression.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import java.util.ArrayList;
import java.util.Iterator;

public class Equation extends ArrayList<String> {
	
	public char lastChar() {
		String token = this.topToken();
		// Returns a space when there are no tokens or the last token is empty, so callers always
		// get a char instead of an exception.
		return token.length() > 0 ? token.charAt(token.length()-1) : ' ';
	}
	
	public int countChar(char c) {
		int count = 0;
		for(int i=0; i<this.toText().length(); i++) {
			if(this.toText().charAt(i) == c)
				count++;
		}
		return count;
	}
	
	public String topToken() {
		return tokenFromEnd(0);
	}
	
	public String tokenFromEnd(int index) {
		// Index 0 is the last token. With three tokens, index 2 is the first and index 3 gives an
		// empty string.
		return this.size() - 1 < index ? "" : this.get(this.size() - index - 1);
	}
	
	public void deleteLastChar() {
		if(topToken().length() > 0) {
			this.set(this.size()-1,topToken().substring(0,topToken().length()-1));
		}
	}
	
	public void appendChar(char c) {
		// Starts a first token when the list is empty; otherwise it grows the last token in place.
		if(this.size() == 0)
			this.add(""+c);
		else
			this.set(this.size()-1,topToken()+c);
	}
	
	public void setFromText(String s) {
		while(this.size() > 0)
			removeLastToken();
		if(s.length() > 0) {
			String tokens[] = s.split(" ");
			for(String t : tokens)
				this.add(t);
		}
	}
	
	public boolean isOperandAt(int tokenFromLast) {
		String token = tokenFromEnd(tokenFromLast);
		if(token == null || token.length() == 0)
			return false;
		
		char c = token.charAt(0);
		return isNumberAt(tokenFromLast) || c == '\u03c0' || c == 'e' || c == ')' || c == '!';
	}
	
	public String toText() {
		String result = "";
		for(String t : this) {
			result += t+" ";
		}
		return result;
	}
	
	public void removeLastToken() {
		if(size() > 0)
			remove(size()-1);
	}
	
	public boolean isBinaryOperatorAt(int tokenFromEnd) {
		String token = tokenFromEnd(tokenFromEnd);
		if(token == null || token.length() != 1)
			return false;
		char c = token.charAt(0);
		return c == '/' || c == '*' || c == '-' || c == '+' || c == '^';
	}
	
	public boolean isNumberAt(int index) {
		String token = tokenFromEnd(index);
		if(token == null || token.length() == 0)
			return false;

		// A leading minus counts as a negative number only when the token before it expects an
		// operand. In 3 * - the '*' makes '-' a sign, while in 3 - the '3' leaves it an operator.
		return Character.isDigit(token.charAt(0)) || 
				(token.charAt(0)=='-' && expectsOperandAt(index+1) && (token.length()==1 || Character.isDigit(token.charAt(1))));
	}
	
	public boolean expectsOperandAt(int tokenFromLast) {
		String token = tokenFromEnd(tokenFromLast);
		// the start of the equation also expects an operand
		if(token.length()==0)
			return true;
		
		char lastChar = token.charAt(0);
		// For a negated token such as -( or -s, the character after the minus decides, so the sign
		// does not hide what follows it.
		if(token.length() > 1 && lastChar=='-')
			lastChar = token.charAt(1);
		return lastChar == '\u221A' || lastChar == 's' || lastChar == 'c' || lastChar == 't' ||
			lastChar == 'n' || lastChar == 'l' || lastChar == '(' ||
			lastChar == '/' || lastChar == '*' || lastChar == '-' || lastChar == '+' || lastChar=='^';
	}

}
