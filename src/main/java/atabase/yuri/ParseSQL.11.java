/*
 * Builds the result rows of a SELECT from already joined, pipe-delimited rows. Each joined row is
 * split, its math columns are evaluated, the WHERE check is applied, and the selected values are
 * formatted according to each column's function code. A passing row then takes one of three
 * routes: it goes straight into lData1, it folds into one aggregate summary row, or it is staged
 * in a local list and ordered through index lists built from the small sort-key classes. Ordering
 * uses the first ORDER BY column and is then refined column by column inside runs of equal values,
 * and GROUP BY folds consecutive equal rows through initData and fixData. The instance fields
 * carry the query description in and the result out, the working lists must be non-null before the
 * call, and the input rows are cleared at the end.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one query's parsed description in package-visible lists indexed by select column position,
 * plus scratch state that createSelectColumnsTable reuses across rows; because the split arrays,
 * counters and sort lists are fields, a call's working state lives on the instance.
 */
public class ParseSQL {
    /**
     * The select column lists run in parallel: entry i of each describes the i-th selected column,
     * and every loop over alsSelectColumnName.size() indexes the others with the same i.
     */
    ArrayList<String> alsSelectColumnName;
    ArrayList<String> alsSelectColumnAlias;
    ArrayList<String> alsSelectColumnType;
    /**
     * Position of the column's value inside a split joined row; used only on raw joined rows,
     * while rows already formatted in lSorting are indexed by select position instead.
     */
    ArrayList<Integer> alsSelectColumnIndexInJoinedDataset;
    /**
     * Per-row results of sMATHCALC for columns with code 99, overwritten for every joined row;
     * because set() is used, an entry must already exist at each math column's position.
     */
    ArrayList<String> alsSelectColumnMathExprCalcResult;
    
    /**
     * Function code per select column: 0 plain value, 1 to 6 aggregates, 7 to 17 per-value string
     * transforms, 99 math expression, as dispatched in createSelectColumnsTable.
     */
    ArrayList<Integer> alsSelectColumnFunction;
    /**
     * Precision handed to sTrunc2 when code 5 and the other non-count aggregates are printed as
     * decimals.
     */
    ArrayList<Integer> alsSelectColumnFunctionParameter;

    
    /**
     * Only the first entry picks the primary sort; later entries refine runs of equal values, and
     * in GROUP BY mode all entries together form the group key.
     */
    private List<Integer> iOrderByColumnIndex; //order by columns' position order number, starting from 0
    private List<String> lOrderByColumnType; //order by columns' data type
    private List<Boolean> bOrderByColumnOrder; //order by columns' ascending or not flags
    private List<Integer> iOrderByColumnFunction; //order by columns' functions
    
    /**
     * Input rows of the join, each a pipe-delimited string; consumed and cleared at the end of
     * createSelectColumnsTable.
     */
    private List<String> lTableALine;
    /**
     * Output rows, each value followed by a pipe; only appended to here, so the caller owns
     * resetting it.
     */
    private List<String> lData1;
    int iRecord1; //result set rows count

    /**
     * Filled from the select lists at the start of each call by appending, without clearing first.
     */
    private List<String> lColumn1;
    private List<String> lColumnAlias1;
    private List<String> lType1;

    // select column function codes
    private static int iNONE, iCOUNT = 1, iMIN = 3, iAVG = 5, iPART = 6, iLOWER = 7, iMATH = 99;
    /**
     * Left at its default of 0 and used as the start index and the empty count in loops; iNONE is
     * likewise 0.
     */
    private static int iZero;

    /**
     * Type names compared with the declared column types to choose integer, double or string
     * sorting and integer or truncated output.
     */
    private static String Sint = "int", Svarchar = "varchar", Snumeric = "numeric";
    /**
     * Used only for codes 12 to 17 when there are no ORDER BY and no aggregates, where the
     * extracted slice is written as a quote, the text, then a quote and the pipe delimiter.
     */
    private static String sComDelim = "\'" + '|';
    private static String sComma = "\'";
    /**
     * Field separator of both input and output rows; input is split with the regex [|] because a
     * bare pipe means alternation in a regex.
     */
    private static String sDelim = "|";

    /**
     * iAgregateCount is only read here, to decide whether GROUP BY needs code-6 totals; iTemp
     * holds the current column's function code.
     */
    int iAgregateCount = iZero, iTemp;
    /**
     * sPart1 is the current row's raw sort value; sOrderByFirstColumnType starts as the declared
     * type and is overwritten with int, numeric or varchar to name the sort list that was actually
     * filled.
     */
    String sPart1, sOrderByFirstColumnType = "";
    /**
     * Substring bounds for codes 12 to 17; as fields, they keep the last assigned pair between
     * rows.
     */
    int iFF, iTT;

    /**
     * fResult holds running aggregate values per column and fTotalResult holds code-6 totals over
     * all joined rows; both are cleared on entry and on exit.
     */
    List<Double> fResult = new ArrayList<Double>();
    List<Double> fTotalResult = new ArrayList<Double>();
    
    /**
     * Describe the ORDER BY column applied in the current refining round and the column whose runs
     * of equal values it refines.
     */
    int iNewOrderByColumnFunction=0, iNewOrderByColumnIndex, iPreviousOrderByColumnIndex;
    String sSortColumnFirstData, sNewOrderByColumnType="";
    
    /**
     * iIndex lists positions in lSorting in output order; iIndexOut collects the reordered
     * positions of one refining round before they are copied back.
     */
    List<Integer> iIndex;
    List<Integer> iIndexOut;
    
    /**
     * Split views of rows: partOfStringTwo is the current joined or formatted row, partOfStringOne
     * the first row of the current group, and partOfString the row compared against it.
     */
    String[] partOfString, partOfStringOne, partOfStringTwo;
    /**
     * Sort-key lists; in each pass only the list matching the resolved type of the column being
     * sorted is filled and sorted.
     */
    List<StringsToSort> StringsSortList; //Strings class
    List<IntegersToSort> IntegersSortList; //Integers class
    List<DoublesToSort> NumericsSortList; //Doubles class
    
    /**
     * bGroupByClause switches the ordered path to group folding, bHavingClause routes each
     * finished row through checkHAVINGConditionSEMANTICS, and bFound records that some select
     * column uses code 6.
     */
    boolean bGroupByClause, bFound, bHavingClause;
    
    /**
     * A count above 0 makes every row pass through checkWHERECondition; at 0 every joined row
     * passes.
     */
    int lWhereOperationCount;
    

    /**
     * Sort entry that pairs an integer sort value with the row's position in lSorting; after
     * sorting, reading the keys in order gives the row order.
     */
    public class IntegersToSort implements Comparable<IntegersToSort> {
        int tag; // holds first sort column data value
        int key; // holds row's index in the unsorted result list

        public IntegersToSort (int tag, int key)
        {
            this.tag = tag;
            this.key = key;
        }

        @Override
        public String toString()
        {
            return this.tag + ":" + this.key;
        }

        /**
         * Natural order uses INT_ASC, the same comparator the ascending sort passes explicitly.
         */
        public int compareTo (IntegersToSort i)
        {
            return Comparators.INT_ASC.compare(this, i);
        }

    }

    /**
     * String counterpart of IntegersToSort; the key is again the row's position in lSorting, so
     * the row can be found after its name has been sorted.
     */
    public class StringsToSort implements Comparable<StringsToSort> {
        String name;
        int key;

        public StringsToSort (String name, int key)
        {
            this.name = name;
            this.key = key;
        }

        @Override
        public String toString()
        {
            return this.name + ":" + this.key;
        }

        public int compareTo (StringsToSort u)
        {
            // Natural order is NAME_ASC, the comparator used for ascending string sorts.
            return Comparators.NAME_ASC.compare(this, u);
        }

    }
    
    /**
     * Double counterpart, used for numeric and math columns and for aggregate codes 2 to 6 when
     * they are sorted.
     */
    public class DoublesToSort implements Comparable<DoublesToSort> {
        Double tag;
        int key;

        public DoublesToSort (Double tag, int key)
        {
            this.tag = tag;
            this.key = key;
        }

        @Override
        public String toString()
        {
            return this.tag + ":" + this.key;
        }

        public int compareTo (DoublesToSort u)
        {
            return Comparators.NUM_ASC.compare(this, u);
        }

    }

    /**
     * Runs the whole select step over lTableALine, appends the finished rows to lData1 and sets
     * iRecord1 to its size; iNullType is only passed on to correctAliasNames. With ORDER BY, rows
     * are staged in lSorting and output through iIndex, with GROUP BY folding; without ORDER BY,
     * codes 1 to 6 produce one summary row, and otherwise rows are output in input order. With no
     * joined rows nothing is formatted and correctAliasNames is skipped.
     */
    void createSelectColumnsTable(int iNullType)
    {
//lColumn1 - select columns names
//lColumnAlias1 - select columns aliases
//lTableALine - joined rows
//alsSelectColumnIndexInJoinedDataset - select column index in joined columns
//lData1 - result dataset
//lWhereOperationCount - where operations count
//alsSelectColumnFunction - select columns functions
//iOrderByColumnFunction - order by columns' functions

        List<String> lSorting = new ArrayList<>(); // selected rows, put in order through iIndex
        
        // Resets per-call scratch; the sort lists are cleared only at the end, so they must be
        // empty when the call starts.
        fResult.clear();
        fTotalResult.clear();
        sPart1 = "";
        sOrderByFirstColumnType = "";

        iIndex.clear();
        iIndexOut.clear();

    //parse select columns
	for (int i=0; i < alsSelectColumnName.size(); i++) {
	    // Appends rather than replaces, so these lists grow by the length of the select list on
	    // every call.
	    lColumnAlias1.add(alsSelectColumnAlias.get(i));
	    lColumn1.add(alsSelectColumnName.get(i));
	    lType1.add(alsSelectColumnType.get(i));	    
	}

    // parse orderby columns
       	int iColumnOrderBy = 0, iColumnOrderByCount;
        // Defaults used without ORDER BY: ascending order, no function, and sort position 0.
        boolean bColumnAsc = true;
        int iColumnFunction = iZero;
        
        // Counted only in the branch without ORDER BY, so a non-zero value also means ORDER BY is
        // absent.
        iColumnOrderByCount = iZero; // number of aggregate select columns when there is no order by
        
        // Reads only the first ORDER BY column here; its index is a select-list position and is
        // compared with j below.
        if (iOrderByColumnIndex.size()>0) {
            iColumnOrderBy = iOrderByColumnIndex.get(iZero);
            sOrderByFirstColumnType = lOrderByColumnType.get(iZero);
            iColumnFunction = iOrderByColumnFunction.get(0);            
            bColumnAsc = bOrderByColumnOrder.get(0);
                
            // For GROUP BY queries with aggregates, code-6 columns need a total over every joined
            // row, computed here before any WHERE check and independent of it.
            if ((iAgregateCount>iZero) && (bGroupByClause)) {
                bFound = false;                                    
                
                for (int i = iZero; i<alsSelectColumnName.size(); i++) {
                    if (alsSelectColumnFunction.get(i) ==iPART) {
                        bFound = true;
                        break;
                    }
                }

                if (bFound) {
                    for (int i = iZero; i<alsSelectColumnName.size(); i++) {
                        // One zero slot per select column, so column j's total sits at index j.
                        fTotalResult.add(0.0);                
                    }

                    for (int i = iZero; i<lTableALine.size(); i++) { //Calculate total number
                        partOfStringTwo = lTableALine.get(i).split("[|]"); 

                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            // Sums the raw joined value; a value that does not parse as a double
                            // throws NumberFormatException.
                            if (alsSelectColumnFunction.get(j) ==iPART) fTotalResult.set(j, fTotalResult.get(j)+Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)]));
                        }
                    }                                                        
                }
            }
        }
        else {
            // Without ORDER BY, each column with code 1 to 6 counts as an aggregate and gets a
            // starting slot: Double.MAX_VALUE for code 3, so any first value replaces it, and 0.0
            // for the others.
            for (int i = 0; i<alsSelectColumnName.size(); i++) {                
                if ( (alsSelectColumnFunction.get(i)>iNONE) && (alsSelectColumnFunction.get(i)<iLOWER)) {
                    iColumnOrderByCount++;
                    if (alsSelectColumnFunction.get(i) != iNONE) {
                        if (alsSelectColumnFunction.get(i) == iMIN)
                            fResult.add(Double.MAX_VALUE); //set min value to temp variable 				    
                        else
                            fResult.add(0.0);

                        fTotalResult.add(0.0);
                    }
                }
            }                                
        }
                
	boolean bConditionOK;

	// Also the position in lSorting of the row being staged, and the row count minus one used for
	// the average; for example, three passing rows leave it at 2.
	int iCheckAggregate =-1; // index of the last row that passed the where condition

	// Everything below, including correctAliasNames, runs only when there are joined rows.
	if (lTableALine.size() > 0) {
            for (int i = iZero; i<lTableALine.size(); i++) {
                bConditionOK = true;
                // The row is split once; the steps below index this array by
                // alsSelectColumnIndexInJoinedDataset.
                partOfStringTwo  = lTableALine.get(i).split("[|]");  

                for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                    // Math results are computed for every joined row after it is split, before the
                    // WHERE check decides whether the row is kept.
                    if (alsSelectColumnFunction.get(j) ==iMATH) {
                        alsSelectColumnMathExprCalcResult.set(j, sMATHCALC(j)); 
                    }
                }

                // checkWHERECondition takes no arguments and is called after partOfStringTwo has
                // been set for this row.
                if (lWhereOperationCount> iZero) {
                    bConditionOK = checkWHERECondition(); 
                }				
                if (bConditionOK) {
                    iCheckAggregate++;
                    // ORDER BY path: the row is formatted into lSorting and a sort key is recorded
                    // for the first ORDER BY column; aggregates are not computed here, and codes 1
                    // to 6 are written raw through the default case.
                    if (iOrderByColumnIndex.size()>0) {
                        String sParsedValue = "";
                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            if (alsSelectColumnFunction.get(j) ==iMATH) {
                                sParsedValue += alsSelectColumnMathExprCalcResult.get(j) + sDelim;                                        
                            }                            
                            else {                            
                                iTemp = alsSelectColumnFunction.get(j);

                                if (iTemp ==iNONE) {
                                    sParsedValue += partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)] + sDelim;
                                }
                                else {
                                    String sTemp_TEMP = partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)];
                                    // Code 11 writes the length minus 2, so a 7-character value
                                    // gives 5; codes 12 to 17 take fixed slices, for example code
                                    // 12 takes characters 1 to 4, and they throw
                                    // StringIndexOutOfBoundsException when the value is shorter
                                    // than the end bound.
                                    switch(iTemp) {
                                        case 7: sParsedValue += sTemp_TEMP.toLowerCase() + sDelim;
                                        break;
                                        case 8: sParsedValue += sTemp_TEMP.toUpperCase() + sDelim;
                                        break;
                                        case 9: sParsedValue += Capital(sTemp_TEMP) + sDelim;
                                        break;
                                        case 10: sParsedValue += CapitalAll(sTemp_TEMP) + sDelim;
                                        break;
                                        case 11: sParsedValue += (sTemp_TEMP.length()-2) + sDelim; 
                                        break;
                                        case 12: sParsedValue += sTemp_TEMP.substring(1, 5) + sDelim;
                                        break;
                                        case 13: sParsedValue += sTemp_TEMP.substring(6, 8)+ sDelim;
                                        break;
                                        case 14: sParsedValue += sTemp_TEMP.substring(9, 11)+ sDelim;
                                        break;
                                        case 15: sParsedValue += sTemp_TEMP.substring(1, 3) + sDelim;
                                        break;
                                        case 16: sParsedValue += sTemp_TEMP.substring(4, 6)+ sDelim;
                                        break;
                                        case 17: sParsedValue += sTemp_TEMP.substring(7, 9)+ sDelim;
                                        break;                                            
                                        default: sParsedValue += sTemp_TEMP + sDelim;
                                    }
                                }
                            }
                            // When j is the first ORDER BY position, the value is also queued for
                            // sorting under key iCheckAggregate, the row's position in lSorting.
                            if (iColumnOrderBy == j) {                    
                                if (iColumnFunction == iMATH) { //sort by member operation
                                    sPart1 = alsSelectColumnMathExprCalcResult.get(j);

                                    NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); 
                                }
                                else if (iColumnFunction == iNONE) 
                                    {
                                        // Plain column: the declared type picks the list with a
                                        // case-sensitive match, and any type other than int or
                                        // numeric sorts as text.
                                        sPart1 = partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)];
                                        if (sOrderByFirstColumnType.contentEquals(Sint)) { 
                                            IntegersSortList.add(new IntegersToSort(StrToInt(sPart1), iCheckAggregate)); //sort by integer
                                        }    
                                        else
                                            if (sOrderByFirstColumnType.contentEquals(Snumeric)) { 
                                                NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                            }        
                                        else {                                            
                                            StringsSortList.add(new StringsToSort(sPart1, iCheckAggregate)); //sort by string
                                        }
                                    }
                                else {
                                    sPart1 =partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)];
                                    // Codes 12 to 17 sort on the same slice the output shows, so
                                    // the resolved type becomes varchar.
                                    if (iColumnFunction>11) {
                                        switch(iColumnFunction) {
                                            case 12: iFF = 1; iTT = 5;
                                            break;
                                            case 13: iFF = 6; iTT = 8;
                                            break;
                                            case 14: iFF = 9; iTT = 11;
                                            break;
                                            case 15: iFF = 1; iTT = 3;
                                            break;
                                            case 16: iFF = 4; iTT = 6;
                                            break;
                                            case 17: iFF = 7; iTT = 9;                                            
                                        }                                    
                                        StringsSortList.add(new StringsToSort(sPart1.substring(iFF, iTT), iCheckAggregate)); //sort by string
                                        sOrderByFirstColumnType = Svarchar;
                                    }
                                    else {
                                        // The other codes sort on a value matching their output:
                                        // code 11 on the length minus 2, code 1 on the parsed
                                        // integer, codes 2 to 6 as doubles, and codes 7 to 10 on
                                        // the transformed text; the type is reset to match the
                                        // list used, so the sort step below reads that list.
                                        switch(iColumnFunction) {                                    
                                            case 11: IntegersSortList.add(new IntegersToSort(Integer.valueOf(sPart1.length()-2), iCheckAggregate)); //sort by integer
                                                sOrderByFirstColumnType = Sint;
                                            break;
                                            case 1: IntegersSortList.add(new IntegersToSort(StrToInt(sPart1), iCheckAggregate)); //sort by integer
                                                sOrderByFirstColumnType = Sint;
                                            break;
                                            case 6: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 2: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 5: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 3: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;                                        
                                            case 4: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iCheckAggregate)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 7: StringsSortList.add(new StringsToSort(sPart1.toLowerCase(), iCheckAggregate)); //sort by string
                                                sOrderByFirstColumnType = Svarchar;
                                            break;                                        
                                            case 8: StringsSortList.add(new StringsToSort(sPart1.toUpperCase(), iCheckAggregate)); //sort by string
                                                sOrderByFirstColumnType = Svarchar;
                                            break;
                                            case 9: StringsSortList.add(new StringsToSort(Capital(sPart1), iCheckAggregate)); //sort by string
                                                sOrderByFirstColumnType  = Svarchar;
                                            break;
                                            case 10: StringsSortList.add(new StringsToSort(CapitalAll(sPart1), iCheckAggregate)); //sort by string
                                                sOrderByFirstColumnType  = Svarchar;
                                        }
                                    }
                                }
                            }
                        }
                        // The row is staged in arrival order, so its index in lSorting equals the
                        // key given to its sort entry.
                        lSorting.add(sParsedValue);
                    }
                            
                    else if (iColumnOrderByCount>iZero){
                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            switch(alsSelectColumnFunction.get(j)) //check if agregate function
                            {
                                case 1:
                                    fResult.set(j, fResult.get(j)+1);										   
                                    break;
                                case 2:
                                case 5:
                                    fResult.set(j, fResult.get(j)+Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)]));
                                    break;
                                case 3:
                                        // Code 3 keeps the smaller value and code 4 keeps the
                                        // larger one.
                                        if (fResult.get(j)>Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)]))											
                                            fResult.set(j, Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)]));
                                    break;
                                case 4:
                                    if (fResult.get(j)<Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)])) 
                                        fResult.set(j, Double.valueOf(partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)]));

                                    break;   
                                case 6:
                                    fResult.set(j, 100.0);
                            }
                        }
                    }                        
                    else  {     //no order by
                        String sParsedValue = "";
                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            iTemp = alsSelectColumnFunction.get(j);
                            if (iTemp ==iNONE) {
                                sParsedValue += partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)] + sDelim;
                            }
                            else
                           if (iTemp ==iMATH) {
                               sParsedValue += alsSelectColumnMathExprCalcResult.get(j)  + sDelim;                                        
                            }
                            else {
                                String sTemp_TEMP =partOfStringTwo[alsSelectColumnIndexInJoinedDataset.get(j)];
                                switch(iTemp) {
                                    case 7: sParsedValue += sTemp_TEMP.toLowerCase() + sDelim;
                                    break;
                                    case 8: sParsedValue += sTemp_TEMP.toUpperCase() + sDelim;
                                    break;
                                    case 9: sParsedValue += Capital(sTemp_TEMP) + sDelim;
                                    break;
                                    case 10: sParsedValue += CapitalAll(sTemp_TEMP) + sDelim;
                                    break;
                                    case 11:
                                        sParsedValue += (sTemp_TEMP.length()-2) + sDelim;   
                                    break;
                                    // Codes 12 to 17 fall into the default case; here the slice is
                                    // wrapped as quote, text, quote and pipe, while the ORDER BY
                                    // path writes the bare slice.
                                    default:
                                        switch(iTemp) {
                                            case 12: iFF = 1; iTT = 5;
                                            break;
                                            case 13: iFF = 6; iTT = 8;
                                            break;
                                            case 14: iFF = 9; iTT = 11;
                                            break;
                                            case 15: iFF = 1; iTT = 3;
                                            break;
                                            case 16: iFF = 4; iTT = 6;
                                            break;
                                            case 17: iFF = 7; iTT = 9;                                            
                                        }                                    
                                        sParsedValue += sComma+ sTemp_TEMP.substring(iFF, iTT) + sComDelim;
                                }
                            }                                        
                        }
                                                        
                        // HAVING is checked on the finished pipe-delimited row text.
                        if (!bHavingClause) {
                            lData1.add(sParsedValue); //create full result set
                        }
                        else {
                            if (checkHAVINGConditionSEMANTICS(sParsedValue)) lData1.add(sParsedValue);
                        }
                    }
                }
            }

            // Emits the single summary row for aggregates without ORDER BY once all rows have been
            // folded.
            if (iColumnOrderByCount >0) {  
                String sParsedValue = "";

                for (int m = iZero; m<alsSelectColumnName.size(); m++) { //Calculate totals                                
                    int iFunction = alsSelectColumnFunction.get(m);  
                    
                    // COUNT is written as an integer; code 5 divides the sum by iCheckAggregate+1,
                    // so a sum of 30 over three passing rows gives 30/3 = 10, which sTrunc2 then
                    // truncates with the column's parameter.
                    if (iFunction == iCOUNT) {
                        sParsedValue += String.valueOf(fResult.get(m).intValue()) + sDelim; 
                    }    
                    else 
                        if (iFunction == iAVG) { 
                           sParsedValue += sTrunc2(fResult.get(m)/(iCheckAggregate+1), alsSelectColumnFunctionParameter.get(m)) + sDelim; 
                        }
                    else if (iFunction == iPART) {
                           // Code 6 is always written with 2 decimal places followed by a percent
                           // sign.
                           sParsedValue += sTrunc2(fResult.get(m), 2) +"%" + sDelim;
                    }
                    else if (iFunction < iLOWER) {
                        // Any code below 7 not handled above, including 0, reaches this branch and
                        // prints as an integer when the lowercased declared type is int, otherwise
                        // through sTrunc2; codes 7 and above add nothing to this row.
                        if (alsSelectColumnType.get(m).toLowerCase().contentEquals(Sint)) {
                            sParsedValue += String.valueOf(fResult.get(m).intValue()) + sDelim;
                        }
                        else {
                            sParsedValue += sTrunc2(fResult.get(m), alsSelectColumnFunctionParameter.get(m)) + sDelim;
                        }                        
                    }
                }

                if (!bHavingClause) { 
                    lData1.add(sParsedValue); 
                }
                else {
                    if (checkHAVINGConditionSEMANTICS(sParsedValue)) lData1.add(sParsedValue);
                }
            }
        
            // Sorts the first ORDER BY column's list by its resolved type, lowercased, and reads
            // the keys out as the row order in iIndex.
            if (iOrderByColumnIndex.size()>0) {   
                if (sOrderByFirstColumnType.toLowerCase().contentEquals(Sint))  {
                    if (bColumnAsc) {
                        Collections.sort(IntegersSortList, Comparators.INT_ASC);   
                    }
                    else
                    {	
                        Collections.sort(IntegersSortList, Comparators.INT_DESC);   
                    }
                    for (int i=iZero; i < IntegersSortList.size(); i++) {
                            iIndex.add(IntegersSortList.get(i).key);
                    }
                } else 
                    if (sOrderByFirstColumnType.toLowerCase().contentEquals(Snumeric)) {
                        if (bColumnAsc) {
                        Collections.sort(NumericsSortList, Comparators.NUM_ASC);   
                    }
                    else
                    {	
                        Collections.sort(NumericsSortList, Comparators.NUM_DESC);   
                    }

                    for (int i=iZero; i < NumericsSortList.size(); i++) {
                        iIndex.add(NumericsSortList.get(i).key);
                    }

                }  else { 

                    if (bColumnAsc) {
                        Collections.sort(StringsSortList, Comparators.NAME_ASC);   
                    }
                    else
                    {	
                        Collections.sort(StringsSortList, Comparators.NAME_DESC);   
                    }
                    for (int i=iZero; i < StringsSortList.size(); i++) {
                        iIndex.add(StringsSortList.get(i).key);
                    }
                }
            }

            // sort by the next order by columns inside runs of equal previous column values
            if ((iOrderByColumnIndex.size() > 1)&&(iIndex.size() > 1)){
                // Each round i refines the order with ORDER BY column i inside runs where column
                // i-1 holds equal values; for rows ordered a, a, b on the first column, the two a
                // rows are sorted by the second column and the b row stands alone.
                int i = 1;

                iPreviousOrderByColumnIndex = iZero; sNewOrderByColumnType = ""; sSortColumnFirstData  ="";
                iNewOrderByColumnIndex = iZero;
                iNewOrderByColumnFunction =0;

                while (i < iOrderByColumnIndex.size()) {  

                    // Both indexes are select positions, used to index the formatted rows in
                    // lSorting.
                    iPreviousOrderByColumnIndex = iOrderByColumnIndex.get(i-1);                
                    iNewOrderByColumnIndex = iOrderByColumnIndex.get(i);
                    sNewOrderByColumnType  = lOrderByColumnType.get(i);
                    iNewOrderByColumnFunction = iOrderByColumnFunction.get(i). intValue();
                    bColumnAsc = bOrderByColumnOrder.get(i);

                    // The sort lists are reused for every run, so each round starts with them
                    // empty.
                    IntegersSortList.clear();
                    NumericsSortList.clear();
                    StringsSortList.clear();

                    // The first run starts with the first row of the current order.
                    partOfStringTwo  = lSorting.get(iIndex.get(iZero)).split("[|]");
                    sSortColumnFirstData = partOfStringTwo[iPreviousOrderByColumnIndex];

                    fillData(0);

                    for (int j = 1; j<iIndex.size(); j++) {
                            partOfStringTwo  = lSorting.get(iIndex.get(j)).split("[|]");

                            // A run ends when the previous column's value changes; the stored
                            // value is lowercased before the comparison, the new value is not.
                            if  (!sSortColumnFirstData.toLowerCase().contentEquals(partOfStringTwo[iPreviousOrderByColumnIndex])) {
                                // The finished run is sorted by sortIt before the row that starts
                                // the next run is added.
                                sortIt(sNewOrderByColumnType, bColumnAsc);

                                sSortColumnFirstData = partOfStringTwo[iPreviousOrderByColumnIndex];    
                            }
                            fillData(j);
                    }

                    // Sorts the last run, which no change of value closes.
                    sortIt(sNewOrderByColumnType, bColumnAsc);

                    // iIndexOut, built up run by run, becomes the order for the next round and is
                    // then emptied.
                    iIndex.clear();
                    for (int k=iZero; k < iIndexOut.size(); k++) {
                            iIndex.add(iIndexOut.get(k));
                    }

                    iIndexOut.clear();
                    i++;
                }
            }

            // Without GROUP BY, staged rows are copied to lData1 in iIndex order, each checked
            // against HAVING when present; without ORDER BY iIndex is empty, so nothing is added
            // here.
            if (!bGroupByClause) { 
                if (!bHavingClause) {
                    for (int j = iZero; j<iIndex.size(); j++) {
                        lData1.add(lSorting.get(iIndex.get(j)));	
                    }
                }
                else {
                    for (int j = iZero; j<iIndex.size(); j++) {
                        String sParsedValue = lSorting.get(iIndex.get(j));
                        if (checkHAVINGConditionSEMANTICS(sParsedValue)) lData1.add(sParsedValue);
                    }
                }
            }    
            else if (iIndex.size()>0) { //group by clause
                int sliceCnt = iZero;
                
                // Appends one zero slot per select column; fResult is empty at this point, while
                // fTotalResult may already hold code-6 totals, which stay at the front.
                for (int m = iZero; m<alsSelectColumnName.size(); m++) {
                    fResult.add(0.0);
                    fTotalResult.add(0.0);
                }

                // First row of the first group; initData starts the group's values from it, and
                // sliceCnt counts the rows in the group.
                partOfStringOne  = lSorting.get(iIndex.get(iZero)).split("[|]");
                
                initData();
                sliceCnt = 1; 
                                    
                for (int i = 1; i<iIndex.size(); i++) {
                    partOfString  = lSorting.get(iIndex.get(i)).split("[|]");

                    boolean bChange = false;

                    // A difference in any ORDER BY column, after lowercasing the new row's value,
                    // starts a new group.
                    for (int j = iZero; j<iOrderByColumnIndex.size(); j++) {
                        if (!partOfString[iOrderByColumnIndex.get(j)].toLowerCase().contentEquals(partOfStringOne[iOrderByColumnIndex.get(j)])) {
                            bChange = true;
                            break;
                        }
                    }

                    if (bChange) {                                
                        // fixData closes the finished group with its row count, then the new group
                        // starts from this row with zeroed fResult slots.
                        fixData(sliceCnt);

                        partOfStringOne  = lSorting.get(iIndex.get(i)).split("[|]");

                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            fResult.set(j, 0.0);
                        }

                        initData();
                        sliceCnt = 1;
                            
                    }
                    else 
                    {
                        sliceCnt++;
                        // Folds the row into the group by select position j, because lSorting rows
                        // hold formatted values in select order; here code 6 accumulates, unlike
                        // on the path without ORDER BY.
                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            switch(alsSelectColumnFunction.get(j)) {
                                case 1:
                                    fResult.set(j, fResult.get(j)+1);										   
                                    break;
                                case 2:
                                case 5:
                                    fResult.set(j, fResult.get(j)+Double.valueOf(partOfString[j]));
                                break;   
                                case 3:
                                    if (fResult.get(j)>Double.valueOf(partOfString[j])) fResult.set(j, Double.valueOf(partOfString[j]));
                                break;   
                                case 4:
                                    if (fResult.get(j)<Double.valueOf(partOfString[j])) fResult.set(j, Double.valueOf(partOfString[j])); 
                                break;  
                                case 6:
                                    fResult.set(j, fResult.get(j)+Double.valueOf(partOfString[j]));
                                break;  
                            }                                        
                        }
                    }	
                }

                // Closes the last group, which no change of values ends.
                fixData(sliceCnt);
            }

            // Reached only when there were joined rows.
            correctAliasNames(iNullType);
        }

        // The count covers every row in lData1, including any that were already present before
        // this call.
        iRecord1 = lData1.size();
        // The input rows are consumed and the scratch lists emptied, so the next call starts with
        // empty working state.
        lTableALine.clear();
        fResult.clear();
        fTotalResult.clear();
         
        IntegersSortList.clear();
        NumericsSortList.clear();
        StringsSortList.clear();

        iIndex.clear();
        iIndexOut.clear();
    
    }
}
