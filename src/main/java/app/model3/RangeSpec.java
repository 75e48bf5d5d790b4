/*
 * Holds a label, an integer range parsed from two strings, and a ChatMessage. Parse failures fall
 * back to fixed defaults instead of throwing.
 */
package app.model3;

import app.chat.model.ChatMessage;

public class RangeSpec{
        public String label;
        public int minValue;
        public int maxValue;
        public ChatMessage handler;

        public RangeSpec(String label,String minValue,String maxValue, ChatMessage handler){
            this.label = label;

            // A null or non-numeric minValue, such as "abc", makes Integer.parseInt throw, and the
            // catch leaves minValue at 0.
            try{
                this.minValue = Integer.parseInt(minValue);
            }catch(Exception e){
                this.minValue = 0;
            }
            // A bad maxValue becomes 1. Nothing checks that minValue is at most maxValue.
            try{
                this.maxValue = Integer.parseInt(maxValue);
            }catch(Exception e){
                this.maxValue = 1;
            }


            this.handler = handler;
        }

        public ChatMessage getHandler(){
            return this.handler;
        }

        public String getLabel(){
            return this.label;
        }

        public int getMinValue(){
            return this.minValue;
        }

        public int getMaxValue(){
            return this.maxValue;
        }
    }
