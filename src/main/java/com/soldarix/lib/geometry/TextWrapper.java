package com.soldarix.lib.geometry;

import android.graphics.Paint;

import java.util.ArrayList;

/**
 * Splits text into lines by measured character width. The result is a list of int[2] index pairs
 * into the string, held until the next call.
 */
public class TextWrapper {
	
	private ArrayList lines;
	
	public TextWrapper() {
		
		lines = new ArrayList();
	}
	
	/* Splits the text into lines that fit into the bounding width and returns the widest line's width.
	 * 
	 * If keepWords is 'false', a single word longer than the bounding width is not broken;
	 * if it is 'true', even a word longer than the bounding width is split.*/
	
	public float wrapText(String str, float bounding_w, Paint textPaint, boolean keepWords, int letterSpacing) {
		
		// A new list on every call, so getLines only reflects the most recent wrap.
		lines = new ArrayList();
		
	    // A width of -1 means no bound: the whole string becomes one line, and its rounded width
	    // is returned.
	    if (bounding_w != -1) {
	        
	        int q = 0;
	        float temp_w = 0;
	        float max_w = 0;
	        boolean add_flag = false;
	        int line_start = -1;
	        
	        for(q = 0; q < str.length(); q++) {
	        	
	        	add_flag = false;
	        	char letter = str.charAt(q);
	        	if(line_start == -1)
		        	line_start = q;
	        	
	        	// Each character is measured on its own, so any spacing between character pairs is
	        	// not counted.
	        	float charWidth = textPaint.measureText(letter + "");
	        	float totalLetter = (charWidth + letterSpacing);

	        	if(letter == '\n') {
	        		
	        		// The newline itself is left out of the line; the pair ends at the character
	        		// before it.
	        		lines.add(new int[] {line_start, q-1});
	        		add_flag = true;
	        	}
	        	else if ((temp_w + totalLetter) >= bounding_w) {
	        		
	        		if((letter != ' ') && (!keepWords)) {
	        			
	        			// step back to the last space of the line and wrap there
	        			boolean found = false;
	        			add_flag = true;
		            	do {
		            		
		            		char l2 = str.charAt(q);
		            		if(l2 == ' ') {
		            			
		        	        	lines.add(new int[] {line_start, q});
		        	        	found = true;
		        	        	break;
		            		}
		            		// This moves the loop index back, so the outer q++ resumes right after
		            		// the space where the line broke.
		            		q--;
		            	} while(q >= line_start);
		            	
		            	if(!found) {
		            		
		            		lines.clear();
		            		lines.add(new int[] {0, str.length()});
		            		return (int)(textPaint.measureText(str)+0.5f);
		            	}
	        		}
	        		else {
	        			
	        			if(q > line_start)
	        				q--;
	        			add_flag = true;
	        			lines.add(new int[] {line_start, q});
	        			if(keepWords) {
	        				
	        				temp_w += totalLetter;
		        			add_flag = true;
	        			}
	        		}
	        	}
	        	if(add_flag) {
	        		
	        		if (temp_w > max_w)
	        			max_w = temp_w;
	        		temp_w = 0;
        			line_start = -1;
	        	}
	        	else {
	        		
	        		temp_w += totalLetter;
	        		if(q == str.length()-1) {
	        			
	        			lines.add(new int[] {line_start, q});
	        			if (temp_w > max_w)
	        				max_w = temp_w;
	        		}
	        	}
	        }
	        
	        // With a single line, the larger of the running width since the last break and the
	        // stored maximum is returned.
	        if(lines.size() == 1)
	        	return Math.max(temp_w, max_w);
	        
	        return max_w;
	    }
	    
    	lines.add(new int[] {0, str.length()});
	    return (int)(textPaint.measureText(str)+0.5f);
	}

	/**
	 * Each entry is an int[2] of character positions in the last wrapped string.
	 */
	public ArrayList getLines() {
		
		return lines;
	}
}
