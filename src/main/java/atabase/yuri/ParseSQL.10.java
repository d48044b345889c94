/*
 * Parses a small SQL dialect and shapes its results, keeping the whole parse in shared instance
 * fields rather than passing it between methods. setSQLText normalises the statement text.
 * checkInWhere and checkHAVINGop read the current token sWord and the state values Left and Right,
 * and they place operands into the parallel WHERE and HAVING condition lists.
 * checkSEMANTICSconditionHAVING then binds HAVING operands to selected columns and checks that
 * their types agree. For output, initData seeds the fResult accumulators from a row held in
 * partOfStringOne, fixData formats the accumulated values into a delimited line in lData1, and
 * correctAliasNames renames function columns.
 */
package atabase.yuri;

import android.app.Activity;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ParseSQL {

    /**
     * Type names are compared against lower-cased stored types, so the stored types may be in any
     * case.
     */
    private static String Svarchar = "varchar";
    private static String Sint = "int";
    private static String Snumeric = "numeric";
    private static String Spicture = "picture";

    /**
     * sDelim ends every column value in a row built by fixData, including the last one.
     */
    private static String sRBr = ")";
    private static String sBlank = " ";
    private static String sDelim = "|";

    /**
     * Function codes shared by iGetFunctionCode, isAggregateFunction, initData and fixData. The
     * literal cases 1 to 17 in correctAliasNames depend on these exact values, and 0 means the
     * column has no function.
     */
    private static int iAVG = 5;
    private static int iMAX = 4;
    private static int iMIN = 3;
    private static int iSUM = 2;
    private static int iCOUNT = 1;

    private static int iLOWER = 7;
    private static int iUPPER = 8;
    private static int iLENGTH = 11;
    private static int iCAPITAL = 9;
    private static int iCAPITALALL = 10;
    private static int iPART = 6;
    private static int iYEAR = 12;
    private static int iMONTH = 13;
    private static int iDAY = 14;
    private static int iHOUR = 15;
    private static int iMINUTE = 16;
    private static int iSECOND = 17;



    /**
     * Per-column accumulators, indexed like the select-column lists. initData and fixData use
     * set() and get() on them, so both lists must already hold one entry per column.
     */
    List<Double> fResult = new ArrayList<Double>();
    /**
     * fTotalResult holds the denominator for PART columns; fixData prints fResult as a percentage
     * of it.
     */
    List<Double> fTotalResult = new ArrayList<Double>();

    /**
     * Staging for the left operand of the condition being parsed. An empty sLeftOperandTable marks
     * an unqualified column name.
     */
    String sLeftOperand;
    String sLeftOperandTable;
    int iLeftOperandIsConst;
    String sLeftOperandType;
    int iLeftOperandFinc;
    int iRightOperandFinc;


    private static int iZero=0;


    int iFuncCode;
    int iOperationWHERE;
    int iOperationHAVING;
    String[] partOfString;
    String[] partOfStringOne;
    int Right;
    int Left;
    String sWord;
    String sSentense;
    boolean bHavingClause;

    /**
     * The HAVING lists are parallel: entry i of each list describes condition i, and
     * lHavingOperationCount is how many entries are used. The Index, Type and Function entries are
     * filled in by checkSEMANTICSconditionHAVING.
     */
    int lHavingOperationCount;
    private List<String> lHavingOperationOperandLeft;
    private List<String> lHavingOperationOperandLeftTable;
    private List<Integer> iHavingOperationOperandLeftIsConst;
    private List<Integer> lHavingOperationOperandLeftIndex;
    private List<String> lHavingOperationOperandLeftType;
    private List<Integer> lHavingOperationOperandLeftFunction;
    private List<Integer> iHavingOperationOperator;
    private List<String> lHavingOperationOperandRight;
    private List<String> lHavingOperationOperandRightTable;
    private List<Integer> iHavingOperationOperandRightIsConst;
    private List<Integer> lHavingOperationOperandRightIndex;
    private List<String> lHavingOperationOperandRightType;
    private List<Integer> lHavingOperationOperandRightFunction;
    /**
     * Inclusive start and end positions, within lInBetweenConstantValue and
     * lInBetweenConstantType, of the constants collected for the current list-valued condition.
     */
    int iInBetweenConstListStart;
    int iInBetweenConstListEnd;
    private List<String> lInBetweenConstantValue;

    private List<String> lInBetweenConstantType;


    private List<String> lData1;
    private List<String> lColumnAlias1;
    private List<String> lType1;
    /**
     * Parallel lists describing the selected columns, all indexed by select position. The alias,
     * type and table lists must be as long as alsSelectColumnName.
     */
    ArrayList<String> alsSelectColumnName;
    ArrayList<String> alsSelectColumnAlias;
    ArrayList<String> alsSelectColumnTable;
    ArrayList<String> alsSelectColumnType;
    ArrayList<Integer> alsSelectColumnFunction;
    ArrayList<Integer> alsSelectColumnFunctionParameter;

    /**
     * sText is the statement after normalisation, and iPointer is reset to the start each time
     * setSQLText is called.
     */
    String sText;
    int iPointer;

    /**
     * c is the Activity passed to Toast.makeText when syntaxError reports a problem.
     */
    Activity c;



    /**
     * Gives every function column whose alias was left equal to its name a display alias that
     * wraps the name in the function, for example name price with code 2 becomes SUM(price). COUNT
     * and LENGTH columns also have their result type forced to int in lType1. lType1 and
     * lColumnAlias1 must match the select lists in size.
     */
    void correctAliasNames(int iAggregateFunctionState)
    {
        for(int i=iZero;i<alsSelectColumnName.size();i++)
        {
            // COUNT is retyped whether or not its alias is rewritten.
            if(alsSelectColumnFunction.get(i)==iCOUNT)
                lType1.set(i, Sint);

            // Only the alias is lower-cased here, so the match succeeds only when the stored name
            // is already lower case. Columns without a function keep their alias.
            if((alsSelectColumnAlias.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(i))) && alsSelectColumnFunction.get(i)!=0)
            {
                String sLeft;
                switch (alsSelectColumnFunction.get(i))
                {
                    case 1:
                        sLeft="COUNT(";
                        break;
                    case 2:
                        sLeft="SUM(";
                        break;
                    case 3:
                        sLeft="MIN(";
                        break;
                    case 4:
                        sLeft="MAX(";
                        break;
                    case 5:
                        sLeft="AVG(";
                        break;
                    case 6:
                        sLeft="PART(";
                        break;
                    case 7:
                        sLeft="LOWER(";
                        break;
                    case 8:
                        sLeft="UPPER(";
                        break;
                    case 11:
                        sLeft="LENGTH(";
                        lType1.set(i, Sint);
                        break;
                    case 9:
                        sLeft="CAPITAL(";
                        break;
                    case 10:
                        sLeft="CAPITALALL(";
                        break;
                    case 12:
                        sLeft="YEAR(";
                        break;
                    case 13:
                        sLeft="MONTH(";
                        break;
                    case 14:
                        sLeft="DAY(";
                        break;
                    case 15:
                        sLeft="HOUR(";
                        break;
                    case 16:
                        sLeft="MINUTE(";
                        break;
                    case 17:
                        sLeft="SECOND(";
                        break;
                    default:
                        sLeft="";
                        break;
                }
                // An unknown code leaves sLeft empty, which gives an alias such as price followed
                // by a closing bracket.
                lColumnAlias1.set(i, sLeft+alsSelectColumnName.get(i)+sRBr);
            }
        }
    }




    /**
     * Runs in two passes over the HAVING conditions. The first pass binds each non-constant
     * operand to a selected column and copies that column's index, type and function into the
     * condition lists. The second pass checks that the operand types are compatible. It returns 1
     * on success, or the first error code it meets.
     */
    int checkSEMANTICSconditionHAVING()
    {
        for(int i=iZero;i<lHavingOperationCount;i++)
            {
            if(iHavingOperationOperandLeftIsConst.get(i)==0)
                {
                // A table-qualified operand needs both its name and its table to match,
                // case-insensitively; the first match wins and no match returns 11.
                if(lHavingOperationOperandLeftTable.get(i).length()!=0)
                    {
                    boolean bFound=false;
                    for(int j=iZero;j<alsSelectColumnName.size();j++)
                        {
                        if(lHavingOperationOperandLeft.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(j).toLowerCase()) && lHavingOperationOperandLeftTable.get(i).toLowerCase().contentEquals(alsSelectColumnTable.get(j).toLowerCase()))
                            {
                            lHavingOperationOperandLeftIndex.set(i, j);
                            lHavingOperationOperandLeftType.set(i, alsSelectColumnType.get(j));
                            lHavingOperationOperandLeftFunction.set(i, alsSelectColumnFunction.get(j));
                            bFound=true;
                            break;
                            }
                        }
                    if(!bFound)
                    {
                        return 11;
                    }
                    }
                    else
                {
                    // An unqualified operand is matched by column name first, and by alias only
                    // when no name matched. More than one match returns 43 and none returns 44, so
                    // a name that appears in two selected tables has to be qualified.
                    int iFoundTimes=0;
                    int iIndex=-1;
                    for(int j=iZero;j<alsSelectColumnName.size();j++)
                    {
                        if(lHavingOperationOperandLeft.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(j).toLowerCase()))
                        {
                            iFoundTimes++;
                            iIndex=j;
                        }
                    }
                    if(iIndex<0)
                        for(int j=iZero;j<alsSelectColumnName.size();j++)
                        {
                            if(lHavingOperationOperandLeft.get(i).toLowerCase().contentEquals(  alsSelectColumnAlias.get(j).toLowerCase() ))
                            {
                                iFoundTimes++;
                                iIndex=j;
                            }
                        }
                    if(iFoundTimes>1) return 43;
                    else
                        if(iIndex<0) return 44;
                    else{
                            lHavingOperationOperandLeftIndex.set(i, iIndex);
                            lHavingOperationOperandLeftType.set(i, alsSelectColumnType.get(iIndex));
                        lHavingOperationOperandLeftFunction.set(i, alsSelectColumnFunction.get(iIndex));
                    }
                }
            }
            // Mirrors the left-operand binding above, applied to the right operand.
            if(iHavingOperationOperandRightIsConst.get(i)==0)
            {
                if(lHavingOperationOperandRightTable.get(i).length()!=0)
                {
                    boolean bFound=false;
                    for(int j=iZero;j<alsSelectColumnName.size();j++)
                    {
                        if(lHavingOperationOperandRight.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(j).toLowerCase()) && lHavingOperationOperandRightTable.get(i).toLowerCase().contentEquals(alsSelectColumnTable.get(j).toLowerCase()))
                        {
                            lHavingOperationOperandRightIndex.set(i, j);
                            lHavingOperationOperandRightType.set(i, alsSelectColumnType.get(j));
                            lHavingOperationOperandRightFunction.set(i, alsSelectColumnFunction.get(j));
                            bFound=true;
                            break;
                        }
                    }
                    if(!bFound)
                    {
                        return 11;
                    }
                }
                else{
                    int iFoundTimes=0;
                    int iIndex=-1;
                    for(int j=iZero;j<alsSelectColumnName.size();j++)
                    {
                        if(lHavingOperationOperandRight.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(j).toLowerCase()))
                        {
                            iFoundTimes++;
                            iIndex=j;
                        }
                    }
                    if(iIndex<0)
                        for(int j=iZero;j<alsSelectColumnName.size();j++)
                        {
                            if(lHavingOperationOperandRight.get(i).toLowerCase().contentEquals( alsSelectColumnAlias.get(j).toLowerCase() ))
                            {
                                iFoundTimes++;
                                iIndex=j;
                            }
                        }
                    if(iFoundTimes>1) return 43;
                    else
                if(iIndex<0) return 44;
                else
                    {
                        lHavingOperationOperandRightIndex.set(i, iIndex);
                        lHavingOperationOperandRightType.set(i, alsSelectColumnType.get(iIndex));
                        lHavingOperationOperandRightFunction.set(i, alsSelectColumnFunction.get(iIndex));
                }
                }
            }
        }



        // Type checks run only after every operand is bound, because they read the Type and
        // Function entries that the first pass filled in.
        for(int i=iZero;i<lHavingOperationCount;i++)
        {
                // For operator 9, the right operand and right table strings hold the begin and end
                // positions of the constant range, and every constant in that range must have
                // exactly the left operand's type.
                if(iHavingOperationOperator.get(i)==9) {
                    int iBegin=StrToInt(lHavingOperationOperandRight.get(i));
                    int iEnd=StrToInt(lHavingOperationOperandRightTable.get(i));
                    for (int j = iBegin; j <= iEnd; j++) {
                        if (!lHavingOperationOperandLeftType.get(i).contentEquals(lInBetweenConstantType.get(j))) {
                            return 51;
                        }
                    }
                }
            else
                if(iHavingOperationOperator.get(i)<9)
                    if(!lHavingOperationOperandLeftType.get(i).toLowerCase().contentEquals(lHavingOperationOperandRightType.get(i).toLowerCase()))
            if((!lHavingOperationOperandLeftType.get(i).toLowerCase().contentEquals(Sint) || !lHavingOperationOperandRightType.get(i).toLowerCase().contentEquals(Snumeric))
                    && (!lHavingOperationOperandLeftType.get(i).toLowerCase().contentEquals(Snumeric) || !lHavingOperationOperandRightType.get(i).toLowerCase().contentEquals(Sint)))
                    {
                if(lHavingOperationOperandLeftFunction.get(i)==0 && lHavingOperationOperandRightFunction.get(i)==0 && iHavingOperationOperator.get(i)<5)
                    {
                    return 45;
                    }
                }
        }

        return 1;
    }

    /**
     * Handles one token of a HAVING condition. For operators 9 and 10 it appends the token to the
     * constant list. Otherwise it treats the token as the left operand or as a constant right
     * operand, depending on the parser state Left.
     */
    int checkHAVINGop(String sLeftOperandType) {
         if (iOperationHAVING == 9 || iOperationHAVING == 10)
         {

                 // The start is recorded only while it is negative, so it keeps the position of
                 // the first constant, while the end moves forward with every constant added.
                 if(iInBetweenConstListStart<0) iInBetweenConstListStart=lInBetweenConstantValue.size();
                 addConstantToList(sWord, sLeftOperandType);
                 iInBetweenConstListEnd=lInBetweenConstantValue.size()-1;

         }
        else
        {
            switch(Left){
                case 10: case 20: case 34: case 35: case 36:
                    sLeftOperand=sWord;
                    sLeftOperandTable="";
                    iLeftOperandIsConst=0;
                    this.sLeftOperandType=sLeftOperandType;
                 break;
                case 18: case 32: case 33: case 57:
                    // This is a reference comparison, so it is true only when the caller passed
                    // one of these exact static strings.
                    if(sLeftOperandType==Svarchar || sLeftOperandType==Spicture)
                    {
                        // Operator 6 strips the surrounding quotes and then reads % wildcards. For
                        // example, '%ab%' keeps operator 6 with ab, 'ab%' becomes 7 with ab, '%ab'
                        // becomes 8 with ab, and 'ab' stays 6. A quoted value of two characters or
                        // fewer, or a bare '%', returns 16.
                        if(iOperationHAVING==6) {
                            if (sWord.length() <= 2) return syntaxError(16);
                            sWord = sWord.substring(1, sWord.length() - 1);
                            if (sWord.endsWith("%")) {
                                if (sWord.startsWith("%")) {
                                    iOperationHAVING = 6;
                                    if (sWord.length() <= 2) return syntaxError(16);
                                    sWord = sWord.substring(1, sWord.length() - 1);
                                } else {
                                    iOperationHAVING = 7;
                                    if(sWord.length()>1){
                                        sWord = sWord.substring(0, sWord.length() - 1);}

                                }
                            }
                            else {
                                if (sWord.startsWith("%")) {
                                    if(sWord.length()>1){
                                        sWord = sWord.substring(1, sWord.length());}
                                    iOperationHAVING = 8;

                                } else iOperationHAVING = 6;
                            }
                        }

                        // String and picture constants are always recorded with type varchar,
                        // whatever the left operand's exact type.
                        placeWHEREorHAVINGOperationIntoList(1, sWord, "", 1, iOperationHAVING, Svarchar);
                    }
                    else

                    {placeWHEREorHAVINGOperationIntoList(1, sWord, "", 1, iOperationHAVING, sLeftOperandType);}
                    break;
                default:
                    // Any other parser state means a constant or column appeared where it cannot
                    // be used, so the code is 13.
                    return syntaxError(13);
                }
            }
        return 1;
         }



    /**
     * Builds one output row from the accumulators and appends it to lData1. Plain and
     * scalar-function columns copy the raw value from partOfStringOne, COUNT prints an integer,
     * and AVG divides by iCounter. PART prints a percentage, so fResult 25 with total 200 gives
     * 12.5%. When there is a HAVING clause, the row is kept only if checkHAVINGConditionSEMANTICS
     * accepts the built string.
     */
    void fixData(int iCounter)
    {
        String sParts="";
        for(int i=iZero;i<alsSelectColumnName.size();i++)
        {
            switch (alsSelectColumnFunction.get(i))
            {
                default:
                    sParts=sParts+partOfStringOne[i]+sDelim;
                    break;
                case 1:
                    sParts=sParts+String.valueOf(fResult.get(i).intValue())+sDelim;
                    break;
                case 2: case 3: case 4:
                // SUM, MIN and MAX on int columns are printed without decimals. Other types use
                // the column's precision parameter.
                if(alsSelectColumnType.get(i).toLowerCase().contentEquals(Sint))
                        sParts=sParts+String.valueOf(fResult.get(i).intValue())+sDelim;
                else
                    sParts=sParts+sTrunc2(fResult.get(i), alsSelectColumnFunctionParameter.get(i))+sDelim;
                    break;
                case 5:
                    // A zero count prints 0.0 instead of dividing by zero.
                    if(iCounter>0)
                        sParts=sParts+sTrunc2(fResult.get(i)/iCounter, alsSelectColumnFunctionParameter.get(i))+sDelim;
                    else
                    sParts=sParts+String.valueOf(0.0)+sDelim;
                    break;
                case 6:
                    // A zero or negative total prints 0.00% instead of dividing.
                    if(fTotalResult.get(i)>0)



                    sParts=sParts+sTrunc2((fResult.get(i)/fTotalResult.get(i))*100.0, 2)+"%"+sDelim;
                    else
                    sParts=sParts+"0.00%"+sDelim;
                    break;
            }
        }
        if(!bHavingClause)
            lData1.add(sParts);
        else
        {
            if(checkHAVINGConditionSEMANTICS(sParts))
            lData1.add(sParts);
        }
    }

    /**
     * Seeds the accumulators from the first row of a group, held in partOfStringOne. COUNT starts
     * at 1, while SUM, MIN, MAX, AVG and PART start from the row's own value, which must parse as
     * a double. Scalar functions and plain columns are left untouched.
     */
    void initData()
    {
        for(int i=iZero;i<alsSelectColumnName.size();i++)
        {
            switch (alsSelectColumnFunction.get(i))
            {
                case 0:
                    break;
                case 1:
                    fResult.set(i, 1.0);
                    break;
                case 2: case 3: case 4: case 5: case 6:
                    fResult.set(i, Double.valueOf(partOfStringOne[i]));
                    break;
            }

        }
    }


    /**
     * Expects a quoted string. It drops the first and last characters and upper-cases the first
     * character inside, so 'abc' becomes Abc, with no quotes. Input of two characters or fewer
     * returns a pair of quotes instead.
     */
    private String Capital(String sString)
    {
        if(sString.length()>2)
            return String.valueOf(new StringBuffer().append(Character.toUpperCase(sString.charAt(1))).append( sString.substring(2, sString.length()-1)));
        else
            return "''";
    }


    /**
     * Strips the outer quotes, splits on single spaces, upper-cases the first letter of each word
     * and rejoins the words, so 'big red box' becomes Big Red Box. The final trim removes the
     * trailing space added after the last word.
     */
    private String CapitalAll(String sString)
    {
        StringBuffer sBuf= new StringBuffer();
        if(sString.length()>2) {
            String[] parts = sString.substring(1, sString.length() - 1).split(sBlank);
            for (int i = 0; i < parts.length; i++) {
                sBuf.append(Character.toUpperCase(parts[i].charAt(0)));
                if (parts[i].length() > 1) {
                    sBuf.append(parts[i].substring(1, parts[i].length()));
                }
                sBuf.append(" ");
            }
            return String.valueOf(sBuf.toString()).trim();
        }
        else
            return "''";
    }



    /**
     * Maps an exact lower-case function name to its code, and returns 0 for anything else,
     * including names in upper case.
     */
    int iGetFunctionCode(String sCode)
    {
        int iResult=0;
        if(sCode.contentEquals("count")) iResult =  iCOUNT; else
        if(sCode.contentEquals("sum")) iResult =  iSUM; else
        if(sCode.contentEquals("year")) iResult =  iYEAR; else
        if(sCode.contentEquals("month")) iResult =  iMONTH; else
        if(sCode.contentEquals("day")) iResult =  iDAY; else
        if(sCode.contentEquals("hour")) iResult =  iHOUR; else
        if(sCode.contentEquals("minute")) iResult =  iMINUTE; else
        if(sCode.contentEquals("second")) iResult =  iSECOND; else
        if(sCode.contentEquals("min")) iResult =  iMIN; else
        if(sCode.contentEquals("max")) iResult =  iMAX; else
        if(sCode.contentEquals("avg")) iResult =  iAVG; else
        if(sCode.contentEquals("lower")) iResult =  iLOWER; else
        if(sCode.contentEquals("upper")) iResult =  iUPPER; else
        if(sCode.contentEquals("length")) iResult =  iLENGTH; else
        if(sCode.contentEquals("capital")) iResult =  iCAPITAL; else
        if(sCode.contentEquals("capitalall")) iResult =  iCAPITALALL; else
        if(sCode.contentEquals("part")) iResult =  iPART;
        return iResult;
    }



    /**
     * Removes all spaces and then tests for a known name followed by an opening bracket, so sum (
     * x ) returns the SUM code. Because the bracket is part of each prefix, min( never matches
     * minute( and capital( never matches capitalall(. Scalar functions get their codes here too,
     * and 0 means the text is not a function call.
     */
    int isAggregateFunction(String sFuncStart)
    {
            String sKey = sFuncStart.replace(" ", "");
            if (sKey.startsWith("sum(")) return iSUM; else
                if (sKey.startsWith("year(")) return iYEAR; else
                if (sKey.startsWith("month(")) return iMONTH; else
                if (sKey.startsWith("day(")) return iDAY; else
                if (sKey.startsWith("hour(")) return iHOUR; else
                if (sKey.startsWith("minute(")) return iMINUTE; else
                if (sKey.startsWith("second(")) return iSECOND; else
            if (sKey.startsWith("min(")) return iMIN; else
            if (sKey.startsWith("max(")) return iMAX; else
            if (sKey.startsWith("avg(")) return iAVG; else
            if (sKey.startsWith("lower(")) return iLOWER; else
            if (sKey.startsWith("upper(")) return iUPPER; else
            if (sKey.startsWith("length(")) return iLENGTH; else
            if (sKey.startsWith("capital(")) return iCAPITAL; else
            if (sKey.startsWith("capitalall(")) return iCAPITALALL; else
            if (sKey.startsWith("part(")) return iPART; else
            if (sKey.startsWith("count(")) return iCOUNT;
        else
        return 0;
    }



    int checkInWhere() {
        // When Right is 61, the current function code applies to both operands.
        if (Right == 61) {

            iLeftOperandFinc=iFuncCode;
            iRightOperandFinc=iFuncCode;

        }
        else {
            // Parser states 9, 20 and 34 to 36 take the token as the left column operand; its type
            // stays empty until later binding.
            switch (Left) {
                case 9: case 20: case 34: case 35: case 36:
                    sLeftOperand = sWord;
                    sLeftOperandTable = "";
                    iLeftOperandIsConst = 0;
                    sLeftOperandType = "";
                    break;
                case 18: case 32: case 33: case 57:
                    // The first argument is 0 here, where checkHAVINGop passes 1.
                    placeWHEREorHAVINGOperationIntoList(0, sWord, "",  0, iOperationWHERE, "");
                    break;
                default:
                    return syntaxError(13);
            }
        }
        return 1;

    }


    /**
     * Shows sSentense as a short toast when it is non-empty, then returns the given code
     * unchanged, so a caller can write return syntaxError(n).
     */
    private int syntaxError(int iErrorCode)
    {
        if(sSentense.length()>0)  Toast.makeText(c,sSentense,Toast.LENGTH_SHORT).show();
        return iErrorCode;
    }


    /**
     * Returns the current date in single quotes, as year.month.day with zero padding.
     * Calendar.MONTH counts from 0, so a raw value of 2 is written as 03.
     */
    String getDate(){
        Calendar calendar = Calendar.getInstance();
        int iYear = calendar.get(Calendar.YEAR);
        int iMonth = calendar.get(Calendar.MONTH)+1;
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);

        String sReturn="'"+iYear+".";
        if(iMonth<10)
            sReturn=sReturn+"0";
        sReturn=sReturn+iMonth+".";
        if(iDay<10)
            sReturn=sReturn+"0";
        sReturn=sReturn+iDay+"'";
        return sReturn;
    }

    /**
     * Returns the current time in single quotes as hh:mm:ss with zero padding. Calendar.HOUR is
     * the 12-hour-clock hour, from 0 to 11.
     */
    String getTime(){
        Calendar calendar = Calendar.getInstance();
        int iHour = calendar.get(Calendar.HOUR);
        int iMinute = calendar.get(Calendar.MINUTE);
        int iSecond = calendar.get(Calendar.SECOND);

        String sReturn="";
        if(iHour<10)
            sReturn=sReturn+"'0";
        else
            sReturn=sReturn+"'";
        sReturn=sReturn+iHour+":";
        if(iMinute<10)
            sReturn=sReturn+"0";
        sReturn=sReturn+iMinute+":";
        if(iSecond<10)
            sReturn=sReturn+"0";
        sReturn=sReturn+iSecond+"'";
        return sReturn;
    }


/**
 * Formats a value to at most iNumberPlaces decimals. DecimalFormat rounds the value and drops
 * trailing zeros, so 3.14159 with 2 places gives 3.14 and 2.50 gives 2.5. A value of 0, or
 * anything above 6, falls to two places. The first comma is replaced with a dot for locales whose
 * decimal separator is a comma.
 */
private static String sTrunc2(double dValue, int iNumberPlaces )
{
    NumberFormat formatter;
    switch (iNumberPlaces){
        case 1:
            formatter = new DecimalFormat("#.#");
            break;
        case 2:
        default:
            formatter = new DecimalFormat("#.##");
            break;
        case 3:
            formatter = new DecimalFormat("#.###");
            break;
        case 4:
            formatter = new DecimalFormat("#.####");
            break;
        case 5:
            formatter = new DecimalFormat("#.#####");
            break;
        case 6:
            formatter = new DecimalFormat("#.######");
            break;
    }
    return formatter.format(dValue).replaceFirst(",",".");
}

/**
 * Normalises new statement text and splits it on single spaces to read the leading keywords.
 * preProcess runs only for select statements and for create view, and any other statement is kept
 * as cleaned text only.
 */
public void setSQLText(String sTextIn) {
    iPointer=iZero;
    sText = cleanText(sTextIn.trim());
    partOfString=sText.toLowerCase().trim().split(" ");
    if(partOfString[0].trim().contentEquals("select")) {

        sText = preProcess(sText);}
    else
        if(partOfString[0].trim().contentEquals("create") && partOfString[1].trim().contentEquals("view")) {
            sText = preProcess(sText);}

}

}
