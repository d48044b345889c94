/*
 * Tokenizes SQL-like text and keeps a large set of mutable fields for parse state, WHERE and
 * HAVING operands, joins, ordering and loaded table data, all on one instance. The constructor
 * fixes the storage directory under the activity's private files directory and creates the
 * LRTClass helper. renameFile then works on files named after sDBFile inside that directory.
 * nextOp reads tokens from sText starting at iPointer and moves iPointer forward itself, so a
 * caller sets sText and resets iPointer before the first call, and one instance cannot serve two
 * texts at once. The three inner sort classes pair a value with an int key and leave ordering to
 * Comparators.
 */
package atabase.yuri;

import android.app.Activity;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ParseSQL {

    /**
     * The join kinds that joinType can hold; joinType starts as NONE.
     */
    public enum JOINTYPE {
        NONE,
        LEFT,
        LEFTOUTER,
        RIGHT,
        RIGHTOUTER,
        INNER,
        FULLOUTER,
        FULL
    }

    /**
     * Never assigned, so it keeps Java's default of 0; it serves as the zero initializer for the
     * many counters and indexes below.
     */
    private static int  		iZero;

    /**
     * Integer codes for column functions, with 0 meaning none: the named codes run in three
     * consecutive groups, 1 to 5, 6 to 11 and 12 to 17, and iMATH stands apart at 99, so a new
     * code must not reuse any of these values.
     */
    private static int  		iNONE = 0;
    private static int  		iCOUNT = 1;
    private static int  		iSUM = 2;
    private static int  		iMIN = 3;
    private static int  		iMAX = 4;
    private static int  		iAVG = 5;

    private static int  		iPART = 6;
    private static int  		iLOWER = 7;
    private static int  		iUPPER = 8;
    private static int  		iCAPITAL = 9;
    private static int  		iCAPITALALL = 10;
    private static int  		iLENGTH = 11;

    private static int  		iYEAR = 12;
    private static int  		iMONTH = 13;
    private static int  		iDAY = 14;
    private static int  		iHOUR = 15;
    private static int  		iMINUTE = 16;
    private static int  		iSECOND = 17;
    private static int      iMATH = 99;

    private static String 	sBlank = " ";
    /**
     * Despite its name, sComma holds the apostrophe that opens and closes quoted literals in
     * nextOp; sKama is the actual comma.
     */
    private static String 	sComma = "'";
    private static String 	sComDelim = "'|";
    private static String 	sKama = ",";
    private static String 	sDelim = "|";
    private static String 	sLBr = "(";
    private static String 	sRBr = ")";

    /**
     * Plain column type names; the pk-prefixed forms below pair with them, and sColumnTypes lists
     * every one of them wrapped in angle brackets.
     */
    private static String 	Sautoint = "autoint";
    private static String 	Spicture = "picture";
    private static String 	Sint = "int";
    private static String 	Svarchar = "varchar";
    private static String 	Snumeric = "numeric";
    private static String 	Sdate = "date";
    private static String 	Stime = "time";


    private static String 	Spkpicture = "pkpicture";
    private static String 	Spkint = "pkint";
    private static String 	Spkvarchar = "pkvarchar";
    private static String 	Spknumeric = "pknumeric";
    private static String 	Spkdate = "pkdate";
    private static String 	Spktime = "pktime";

    private static String 	Sauto = " auto";
    private static String 	Spk = " pk";

    private static String 	sStruct = "Struct";
    private static String 	Scount = "count";
    private static String 	sName = "Name";
    private static String 	sColumnTypes = "<autoint><picture><pkpicture><pkint><int><varchar><pkvarchar><pknumeric><numeric><pkdate><date><time><pktime>";

    int  iSelectCount = 0;
    ArrayList<String> alsSelectColumnName = new ArrayList<String>();
    ArrayList<String> alsSelectColumnAlias = new ArrayList<String>();
    ArrayList<String> alsSelectColumnTable = new ArrayList<String>();
    ArrayList<String> alsSelectColumnType = new ArrayList<String>();
    ArrayList<Integer> alsSelectColumnIndexInJoinedDataset = new ArrayList<Integer>();
    ArrayList<String> alsSelectColumnMathExprCalcResult = new ArrayList<String>();
    ArrayList<Integer> alsSelectMathExprRecordIndex = new ArrayList<Integer>();
    ArrayList<Integer> alsSelectColumnFunction = new ArrayList<Integer>();
    ArrayList<Integer> alsSelectColumnFunctionParameter = new ArrayList<Integer>();

	// all columns as written in SQL
    int iAllSelectColumnsCount = iZero;
    ArrayList<String> alsAllSelectColumnName = new ArrayList<String>();
    ArrayList<String> alsAllSelectColumnTable = new ArrayList<String>();
    ArrayList<String> alsAllSelectColumnType = new ArrayList<String>();

    ArrayList<String>	MathExpressionOperand = new ArrayList<String>();
    ArrayList<Integer> 	MathExpressionOperandKind = new ArrayList<Integer>();
    ArrayList<Double> 	MathExpressionOperandValue = new ArrayList<Double>();
    ArrayList<String> 	MathExpressionOperandColumnType = new ArrayList<String>();
    ArrayList<Integer>  MathExpressionOperandColumnIndex = new ArrayList<Integer>();

    ArrayList<String>	MathExpression = new ArrayList<String>();

    int		iAgregateCount=iZero;

	    String 				sOrderByFirstColumnType = "";
		List<Double> 		fResult = new ArrayList<Double>();
		List<Double> 		fTotalResult = new ArrayList<Double>();
		int				iNewOrderByColumnFunction=0;
		String			sNewOrderByColumnType="";
		int				iNewOrderByColumnIndex=iZero;
		String			sSortColumnFirstData="";
		int				iPreviousOrderByColumnIndex=iZero;
		List<Integer>	iIndex = new ArrayList<Integer>();
		String			sPart1="";
		int				iFF=0;
		int				iTT=0;
		int				iFiftySix=56;
		
		String			WHERE_LEFT_OPERAND="";
		String			TYPEofWHERE_LEFT_OPERAND="";
		String			TYPEofWHERE_RIGHT_OPERAND="";
		String			WHERE_RIGHT_OPERAND="";
		boolean			WHERE_LEFT_OPERAND_IS_CONSTANT=false;
		
		
 		int 			iFrom=iZero;
	    int 			iTo=iZero;
	    boolean 		bFound=false;
		int 			iLeft=iZero;
		int 			iRight=iZero;
		String sLeft="";
		String sRight="";
		double fLeft=iZero;
		double fRight=iZero;
		String stringPart="";
		String sNumerics="int numeric";
		String      WHERE_RIGHT_OPERAND_TABLE = "";
		String			sLeftOperand="";
		String			sLeftOperandTable="";
		int				iLeftOperandIsConst=0;
		String			sLeftOperandType="";
		int				iLeftOperandFinc=0;
		int				iRightOperandFinc=0;
		int				iFuncCode=0;
		int				iOperationWHERE=-1;
		int				iOperationHAVING=-1;
		int				iECode=1;

	    int lHavingOperationCount = iZero;
	    private List<String>
	        lHavingOperationOperandLeft = new ArrayList<String>(),
	        lHavingOperationOperandLeftTable = new ArrayList<String>();
	    private List<Integer> iHavingOperationOperandLeftIsConst = new ArrayList<Integer>();
	    private List<Integer>
	        lHavingOperationOperandLeftIndex = new ArrayList<Integer>();
	    private List<String>
	        lHavingOperationOperandLeftType = new ArrayList<String>();
	    private List<Integer>
	        lHavingOperationOperandLeftFunction = new ArrayList<Integer>(),
	        iHavingOperationOperator = new ArrayList<Integer>();
	    private List<String>
	        lHavingOperationOperandRight = new ArrayList<String>(),
	        lHavingOperationOperandRightTable = new ArrayList<String>();
	    private List<Integer>
	        iHavingOperationOperandRightIsConst = new ArrayList<Integer>();
	    private List<Integer>
	        lHavingOperationOperandRightIndex = new ArrayList<Integer>();
	    private List<String>
	        lHavingOperationOperandRightType = new ArrayList<String>();
	    private List<Integer>
	        lHavingOperationOperandRightFunction = new ArrayList<Integer>();
	    private List<Boolean>
	        bHavingOperationLogicalResult = new ArrayList<Boolean>();
	    private List<Integer>
	        iRecordsIndexList = new ArrayList<Integer>();
	
	    int lWhereOperationCount = iZero;
	    private List<String>
	        lWhereOperationOperandLeft = new ArrayList<String>(),
	        lWhereOperationOperandLeftTable = new ArrayList<String>();
	    private List<Integer> iWhereOperationOperandLeftIsConst = new ArrayList<Integer>();
	    private List<Integer>
	        lWhereOperationOperandLeftIndex = new ArrayList<Integer>();
	    private List<String>
	        lWhereOperationOperandLeftType = new ArrayList<String>();
	    private List<Integer>
	        iWhereOperationLeftOperandFunction = new ArrayList<Integer>(),
	        iWhereOperationLeftMathFieldIndex = new ArrayList<Integer>(),
	        iWhereOperationOperator = new ArrayList<Integer>();
	    private List<String>
	        lWhereOperationOperandRight = new ArrayList<String>(),
	        lWhereOperationOperandRightTable = new ArrayList<String>();
	    private List<Integer>
	        iWhereOperationOperandRightIsConst = new ArrayList<Integer>();
	    private List<Integer>
	        lWhereOperationOperandRightIndex = new ArrayList<Integer>();
	    private List<String>
	        lWhereOperationOperandRightType = new ArrayList<String>();
	    private List<Integer>
	        iWhereOperationRightOperandFunction = new ArrayList<Integer>();
	    private List<Boolean>   
	        bWhereOperationLogicalResult = new ArrayList<Boolean>();

		/**
		 * Fixed-size stacks and sequences; each companion length field starts at -1, so it holds
		 * the index of the top or last element and -1 means empty. Capacity never grows past 256
		 * entries, or 225 for PolSeqWhere1 and PolSeqHaving1.
		 */
		boolean [] BoolStackWhere = new boolean[256];
		int iBSWhereLen = -1;
		boolean [] BoolStackHaving = new boolean[256];
		int iBSHavingLen = -1;
		int iPSHavingLen = -1;
		int [] PolSeqHaving1 = new int[225];
		protected int iOSLenHaving = -1;
		protected int [] OpStackHaving = new int[256];
		int iPSWhereLen = -1;
		int [] PolSeqWhere1 = new int[225];
		protected int iOSLenWhere = -1;
		protected int [] OpStackWhere = new int[256];
    
		int				iParseResult= iZero;
		int				Right=iZero;
		int				Left=iZero;
		String		sWord = "";

		String			sViewName = "";
		boolean		bAgregateFunctionInWork = false;
		boolean		bSelectFromView = false;
		boolean		bCreateViewMode = false;
		boolean		bDropViewMode = false;
		boolean		bSelectMode = false;
		boolean		bJoinMode = false;
		boolean		bAlterMode = false;
		boolean		bAddColumnMode = false;
		boolean		bDropAlterMode = false;
		boolean		bDropColumnMode = false;
		boolean		bAlterColumnMode = false;
		boolean		bAlterTableRenameMode = false;
		boolean		bAlterTableRenameColumnMode = false;
		boolean		bFromMode = false;
		boolean		bIntoMode = false;
		boolean		bWhereMode = false;
		boolean		bDeleteMode = false;
		boolean		bInsertMode = false;
		boolean		bValuesMode = false;
		boolean		bCreateTableMode = false;
		boolean		bDropTableMode = false;
		boolean		bTruncateTableMode = false;
		boolean		bUpdateMode = false;
		boolean		bHavingMode = false;
		boolean		bOrderByMode = false;
		boolean		bGroupByMode = false;
		boolean		bGroupByClause = false;
		boolean		bOrderByClause = false;
		boolean		bHavingClause = false;

		String			sSentense = "";
		String 			sDir = "";

		int iTemp = iZero;
		String sTemp = "";
		String sTemp2 = "";

		String [] partOfString = new String [0];
		String [] partOfStringOne = new String [0];
		String [] partOfStringTwo = new String [0];

		boolean bData = false;

int [] PolSeqWhere2 = new int[256];
int [] PolSeqHaving2 = new int[256];

    private List<String> lTableAColumnName = new ArrayList<String>();
    private List<String> lTableAColumnType = new ArrayList<String>();
    private List<String> lTableALine = new ArrayList<String>();
    private List<String> lAJoinKeyData = new ArrayList<String>();
    private List<String> lTableBColumnName = new ArrayList<String>();
    private List<String> lTableBColumnType = new ArrayList<String>();
    private List<String> lTableBLine = new ArrayList<String>();
    private List<String> lBJoinKeyData = new ArrayList<String>();
    private List<String> lTableCLine = new ArrayList<String>();

    boolean bConnected = false;
    String sDBPath = "";
    String sDBFile = "";
    String sDBName = "";
    String sDirPath = "";

    /**
     * Start at -1 so an unset range can be told apart from one that begins at index 0.
     */
    int iInBetweenConstListStart = -1;
    int iInBetweenConstListEnd = -1;
    private List<String> lOrderByColumnTable_OrInsertUpdateConst = new ArrayList<String>();
    private List<String> lOrderByColumnName_OrInsertUpdateType = new ArrayList<String>();
    private List<Integer> iOrderByColumnIndex = new ArrayList<Integer>();
    private List<String> lOrderByColumnType = new ArrayList<String>();
    private List<Boolean> bOrderByColumnOrder = new ArrayList<Boolean>();
    private List<Integer> iOrderByColumnFunction = new ArrayList<Integer>();
    int iInsertConstListsCount = iZero;
    private List<String> lInBetweenConstantValue = new ArrayList<String>();
    private List<String> lInBetweenConstantType = new ArrayList<String>();
    private List<String> lDBObjects = new ArrayList<String>();
    private List<String> lData1 = new ArrayList<String>();
    int iRecord1 = iZero;
    private List<String> lColumn1 = new ArrayList<String>();
    private List<String> lColumnAlias1 = new ArrayList<String>();
    private List<String> lType1 = new ArrayList<String>();

    ArrayList<String> alsSelectIntoTableName = new ArrayList<String>();
    int iSelectTablesCount = iZero;
    ArrayList<String> alsSelectTableName = new ArrayList<String>();
    ArrayList<String> alsSelectTableAlias = new ArrayList<String>();
    JOINTYPE joinType = JOINTYPE.NONE;
    int iJoinColmnsCount = iZero;
    ArrayList<String> alsTableJoinAColumnTable = new ArrayList<String>();
    ArrayList<String> alsTableJoinAColumn = new ArrayList<String>();
    ArrayList<String> alsTableJoinAColumnType = new ArrayList<String>();
    ArrayList<String> alsTableJoinBColumnTable = new ArrayList<String>();
    ArrayList<String> alsTableJoinBColumn = new ArrayList<String>();
    ArrayList<String> alsTableJoinBColumnType = new ArrayList<String>();

    String sText = "";
    int iPointer = iZero;
    Activity c;
    LRTClass LRT;

    /**
     * LinkedList-backed; sorting these lists goes through the compareTo of each element class.
     */
    List<StringsToSort> StringsSortList = new LinkedList<StringsToSort>();
    List<IntegersToSort> IntegersSortList = new LinkedList<IntegersToSort>();
    List<DoublesToSort> NumericsSortList = new LinkedList<DoublesToSort>();
    List<Integer> iIndexOut= new ArrayList<Integer>();

    /**
     * Pairs a string with an int key, and ordering is left entirely to Comparators.NAME_ASC. As a
     * non-static inner class, each instance needs an enclosing ParseSQL, so static code must
     * create it through an instance.
     */
    public class StringsToSort implements
        Comparable<StringsToSort> {

        String name;

        int key;

        public StringsToSort(String n, int k) {
            this.name = n;
            this.key = k;
        }

        public String toString() {
            return this.name + ":" + this.key;
        }

        public int compareTo(StringsToSort o) {
            return Comparators.NAME_ASC.compare(this, o);
        }
    }

    /**
     * Same pairing as StringsToSort but with an int tag, ordered by Comparators.INT_ASC.
     */
    public class IntegersToSort implements
        Comparable<IntegersToSort> {

        int tag;

        int key;

        public IntegersToSort(int n, int k) {
            this.tag = n;
            this.key = k;
        }

        public String toString() {
            return this.tag + ":" + this.key;
        }

        public int compareTo(IntegersToSort o) {
            return Comparators.INT_ASC.compare(this, o);
        }
    }

    /**
     * Same pairing with a Double tag, ordered by Comparators.NUM_ASC.
     */
    public class DoublesToSort implements
        Comparable<DoublesToSort> {

        /**
         * Boxed Double, so a null tag can be stored; how it then compares depends on
         * Comparators.NUM_ASC.
         */
        Double tag;

        int key;

        public DoublesToSort(Double n, int k) {
            this.tag = n;
            this.key = k;
        }

        public String toString() {
            return this.tag + ":" + this.key;
        }

        public int compareTo(DoublesToSort o) {
            return Comparators.NUM_ASC.compare(this, o);
        }
    }

	/**
	 * Both names resolve to sDirPath/sDBFile.<ext>, so sDBFile must already be set. For example,
	 * with sDBFile "shop", renameFile("tmp", "dat") renames shop.tmp to shop.dat. The result is
	 * File.renameTo's boolean, false when the rename does not happen, instead of an exception.
	 */
	private boolean renameFile (String oldFile, String newFile){
		// oldFile and newFile are file extensions appended to the database file name
    	return (new File(sDirPath, sDBFile + "." + oldFile).renameTo (new File(sDirPath, sDBFile + "." + newFile)));
	}

	/**
	 * Only table number 1 is tracked, through lColumn1; any other number yields 0 rather than an
	 * error.
	 */
	public int getColumnCount (int tablenum){
		if (tablenum==1) return lColumn1.size();
		return 0;    	
	}    	
    
    /**
     * c must be non-null because getFilesDir is called on it at once. The eATABASE path is only
     * built as a string here; no directory is created for it.
     */
    ParseSQL (Activity c) {
		this.c = c;
		LRT = new LRTClass();
		 sDirPath = this.c.getFilesDir()+"/eATABASE";
    }
    
	/**
	 * Returns the next token at iPointer and leaves iPointer just past it. A token is a quoted
	 * literal with both apostrophes kept, a single delimiter character, or a run of other
	 * characters. It returns "" at end of text or for an unterminated literal. Example: with sText
	 * "a<=b" and iPointer 0, successive calls give "a", "<", "=", "b", so two-character operators
	 * arrive as two tokens.
	 */
	public String nextOp (){
		String retVal = "";
		if (iPointer<sText.length()){
			// пробелы пропускаем
			for (int i=iPointer; i<sText.length(); i++) {
				// If only blanks remain, no non-blank is found and iPointer stays on the first
				// blank. The else branch below then takes that blank as a delimiter, returns it
				// trimmed to "", and moves one step, so each such call consumes one space.
				if (!sText.substring(i,i+1).contentEquals(sBlank)) {
					iPointer = i;
					break;
				}
			}
			// если в разборе строки (по крайней мере первый символ)
			if (iPointer<sText.length()) {
				// если первый символ  '
				if (sText.substring(iPointer,iPointer+1).contentEquals(sComma)){
					// Skip the opening apostrophe in the text but keep it as the start of retVal,
					// so the token stays recognizable as a literal; spaces and delimiters inside
					// are copied as they are.
					iPointer++;
					retVal =sComma;
					// значит эта строка может содержать что-угодно, пока мы не встретим '
					boolean thisSentenceFound = false;
					while (iPointer<sText.length()){
						retVal = retVal + sText.substring(iPointer,iPointer+1);
						iPointer++;
						// Tests the character just appended, so the closing apostrophe ends up in
						// the token; e.g. 'a b' yields the five-character token 'a b', and
						// iPointer is left right after it.
						if (sText.substring(iPointer-1,iPointer).contentEquals(sComma)){
							thisSentenceFound = true;
							break;
						};
					}
					// An unterminated literal has already consumed the rest of the text, so
					// iPointer is at the end and the caller gets "", just as at end of text.
					if (!thisSentenceFound)  retVal = "";
				}
				// если первый символ не '
				else { // running through the text
 					for (int i=iPointer; i<sText.length(); i++) {
						// A delimiter ends a word but is left unread, with iPointer on it, so it
						// becomes the next token. Only when it is the first character is it
						// returned alone and consumed.
						if (" ,()<>=!".contains(sText.substring(i,i+1))) {
							if (retVal.length()==0) {
								retVal = sText.substring(i, i + 1);
								iPointer = i+1;
								break;
							} else {
								iPointer = i;
								break;
							}
						} else {
							retVal = retVal + sText.substring(i, i + 1);
							iPointer = i+1;
						}
 					}
				}
			}
		}
    	// trim only matters for the blank-delimiter case, turning " " into ""; words hold no
    	// spaces and literals begin and end with apostrophes, so they come back unchanged.
    	return retVal.trim ();
	}

}
