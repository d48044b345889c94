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
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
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
     * sQuote holds the apostrophe that opens and closes quoted literals in nextOp; sKama is the
     * comma.
     */
    private static String 	sQuote = "'";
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
		int				iSliceFrom=0;
		int				iSliceTo=0;
		int				iDuplicateKeyError=56;
		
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
		 * entries, or 225 for PolSeqWhere and PolSeqHaving.
		 */
		boolean [] BoolStackWhere = new boolean[256];
		int iBSWhereLen = -1;
		boolean [] BoolStackHaving = new boolean[256];
		int iBSHavingLen = -1;
		int iPSHavingLen = -1;
		int [] PolSeqHaving = new int[225];
		protected int iOSLenHaving = -1;
		protected int [] OpStackHaving = new int[256];
		int iPSWhereLen = -1;
		int [] PolSeqWhere = new int[225];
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
		String sConstColumnType = "";
		String sConstValue = "";

		String [] partOfString = new String [0];
		String [] partOfStringOne = new String [0];
		String [] partOfRow = new String [0];

		boolean bData = false;

int [] PolSeqWhereEval = new int[256];
int [] PolSeqHavingEval = new int[256];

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
	private boolean renameFile (String sOldExtension, String sNewExtension){
		// sOldExtension and sNewExtension are file extensions appended to the database file name
    	return (new File(sDirPath, sDBFile + "." + sOldExtension).renameTo (new File(sDirPath, sDBFile + "." + sNewExtension)));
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
				if (sText.substring(iPointer,iPointer+1).contentEquals(sQuote)){
					// Skip the opening apostrophe in the text but keep it as the start of retVal,
					// so the token stays recognizable as a literal; spaces and delimiters inside
					// are copied as they are.
					iPointer++;
					retVal =sQuote;
					// значит эта строка может содержать что-угодно, пока мы не встретим '
					boolean thisSentenceFound = false;
					while (iPointer<sText.length()){
						retVal = retVal + sText.substring(iPointer,iPointer+1);
						iPointer++;
						// Tests the character just appended, so the closing apostrophe ends up in
						// the token; e.g. 'a b' yields the five-character token 'a b', and
						// iPointer is left right after it.
						if (sText.substring(iPointer-1,iPointer).contentEquals(sQuote)){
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

/*
 * Holds the parser state and helpers for a small SQL dialect. opType1 sorts one token into a
 * numeric code: reserved word, symbol, quoted constant, date, time, picture path, number or name.
 * It relies on the private predicate helpers to do so. As a statement is read, the add and change
 * methods append to parallel lists for selected columns, source tables, join column pairs,
 * order-by entries and IN/BETWEEN constants, while the boolean flags record which statement and
 * clause are in progress. clearBooleanModes resets those flags, and createAllSelectColumnsList
 * expands every selected table into its columns once the table list is filled.
 */
//****************************************************************************************
    
	/**
	 * Accepts digits with an optional sign only at index 0, so "-12" passes and "1-2" fails at
	 * index 1. An empty string or a lone sign also returns true, since nothing in the loop rejects
	 * them.
	 */
	private boolean isInteger(String s) {
		int i = 0;
		for(char c : s.toCharArray()) {
			if(!Character.isDigit(c)) {
				if(c == '+' || c == '-') {
					if(i > 0) return false;
				} else return false;
			}
			i++;
		}
		return true;
	}
	/**
	 * Works like isInteger but also counts dots and rejects more than one, so "1.5" passes and
	 * "1.2.3" ends with iPointCount 2 and fails. Dot position is not checked, so ".5" and "5."
	 * pass.
	 */
	private boolean isNumeric(String s) {
		int iPointCount = 0;
		int i = 0;
		for(char c : s.toCharArray()) {
			if(!Character.isDigit(c)) {
				if(c == '.') {
					iPointCount++;
				} else if(c == '+' || c == '-') {
					if(i > 0) return false;
				} else return false;
			}
			i++;
		}
		return iPointCount <= 1;
	}
	/**
	 * The first character must be a letter and the rest letters, digits or underscores, so "col_1"
	 * passes while "1col" and "a.b" fail. An empty string returns true.
	 */
	private static boolean isSimpleName(String s) {
		int i = iZero;
		for(char c : s.toCharArray()) {
			if(i == 0) {     // starts from letter
				if(!Character.isLetter(c)) return false;
			}
			if((!Character.isLetter(c)) && (!Character.isDigit(c)) && (c != '_')) return false;
			i++;
		}
		return true;
	}
	/**
	 * Gives a remainder that is never negative for positive m: mod(-7, 3) takes -7 % 3 = -1 and
	 * adds 3, giving 2.
	 */
	private static int mod(int n, int m) {
	    int r = n % m;
	    return r < 0 ? r + m : r;
	}

	String cleanText(String s) {
		s = s.replaceAll("\\b","");
		// Tabs, newlines, carriage returns and form feeds become blanks, so words separated only
		// by them stay apart.
		s = s.replaceAll("\\t",sBlank);
		s = s.replaceAll("\\n",sBlank);
		s = s.replaceAll("\\a","");
		s = s.replaceAll("\\r",sBlank);
		s = s.replaceAll("\\f",sBlank);
		return s;
	}
	
	/**
	 * Needs a letter first and a dot somewhere after index 0, so "t.col" passes and ".col" fails;
	 * the other characters are not checked.
	 */
	private static boolean isComposedName(String s) {
		int i = iZero;
		if(!(s.indexOf(".") > 0)) return false;

		for(char c : s.toCharArray()) {
			if(i == 0) {     // starts from letter
				if(!Character.isLetter(c)) return false;
			}
			i++;
		}
		return true;
	}
	/**
	 * The match includes the closing quote, so the token must still be wrapped in quotes;
	 * "'a.PNG'" passes after lowercasing.
	 */
	private static boolean isPictureJpg(String s) {

		String sLower = s.toLowerCase();
		if(sLower.endsWith(".jpg'")) return true;
		if(sLower.endsWith(".png'")) return true;
		if(sLower.endsWith(".bmp'")) return true;
		
		return false;
	}

	/**
	 * Length 12 means a quote, ten characters and a quote. Indices 1–4, 6–7 and 9–10 must be
	 * digits, and indices 5 and 8 must each be '.', '-' or '/'. The two separators need not match.
	 */
	private static boolean isDate(String s) {
		int i = iZero;

		if(!s.startsWith(ParseSQL.sQuote) || !s.endsWith(ParseSQL.sQuote)) return false;
		if(s.length() != 12) return false;
		
		for(char c : s.toCharArray()) {
			if ((i == 1) && !Character.isDigit(c)) return false;
			if ((i == 2) && !Character.isDigit(c)) return false;
			if ((i == 3) && !Character.isDigit(c)) return false;
			if ((i == 4) && !Character.isDigit(c)) return false;
			if ((i == 5) && (c != '.') && (c != '-') && (c !='/')) return false;
			if ((i == 6) && !Character.isDigit(c)) return false;
			if ((i == 7) && !Character.isDigit(c)) return false;
			if ((i == 8) && (c != '.') && (c != '-') && (c !='/')) return false;
			if ((i == 9) && !Character.isDigit(c)) return false;
			if ((i == 10) && !Character.isDigit(c)) return false;

			i++;
			}
	return true;
	}
	/**
	 * Length 10 means a quote, eight characters and a quote, with digits at 1–2, 4–5 and 7–8 and
	 * colons at 3 and 6, as in "'12:34:56'". Digit ranges are not checked.
	 */
	private static boolean isTime(String s) {
		int i = iZero;
		if(!s.startsWith(ParseSQL.sQuote) || !s.endsWith(ParseSQL.sQuote)) return false;
		if(s.length() != 10) return false;

		for(char c : s.toCharArray()) {
		if ((i == 1) && !Character.isDigit(c)) return false;
		if ((i == 2) && !Character.isDigit(c)) return false;
		if ((i == 3) && (c != ':')) return false;
		if ((i == 4) && !Character.isDigit(c)) return false;
		if ((i == 5) && !Character.isDigit(c)) return false;
		if ((i == 6) && (c != ':')) return false;
		if ((i == 7) && !Character.isDigit(c)) return false;
		if ((i == 8) && !Character.isDigit(c)) return false;

		i++;
		}
		return true;
	}

	int createAllSelectColumnsList() {
		int ir;
		String sTableStruct;
		
		// A rebuild needs the count set back to zero and the three lists emptied first, or columns
		// would be appended twice.
		if(iAllSelectColumnsCount > 0) return 1; // already built

		iAllSelectColumnsCount = iZero;
		for(int t = iZero; t < iSelectTablesCount; t++) {

			sTableStruct = getTableStructByName(alsSelectTableName.get(t));
			// An empty structure string stops the pass with code 18, and the columns of tables
			// handled before it stay in the lists.
			if(sTableStruct.length() == 0) return 18;
			// Strips the first and last character, then splits on commas, so "(id int,name text)"
			// gives "id int" and "name text".
			partOfString = sTableStruct.substring(1, sTableStruct.length()-1).split(ParseSQL.sKama);
			for(int i = iZero; i < partOfString.length; i++) {   // put columns
				// Each part is trimmed and split on single spaces; word 0 is the column name and
				// word 1 its type, so "name text" yields name and text.
				partOfStringOne = partOfString[i].trim().split(sBlank);
				iAllSelectColumnsCount++;
				alsAllSelectColumnName.add(partOfStringOne[0]);
				alsAllSelectColumnTable.add(alsSelectTableName.get(t));
				alsAllSelectColumnType.add(partOfStringOne[1]);
			}
		}
		return 1;
	}
	
	/**
	 * Performs the same lookup as createAllSelectColumnsList without building lists. It returns
	 * false at the first table whose structure string is empty, and true when there are no tables.
	 */
	boolean checkTablesExist() {
		String sTableStruct;
		
		for(int t = iZero; t < iSelectTablesCount; t++) {

			sTableStruct = getTableStructByName(alsSelectTableName.get(t));
			if(sTableStruct.length() == 0) return false;
		}
		return true;
	}
	/**
	 * The checks run in a fixed order and the first match wins: quoted forms, empty, single
	 * symbols, reserved words, then simple name, integer, decimal and dotted name, with -1 for
	 * anything else.
	 */
	public int opType1(String sQuery) {   // classifies a token: sql reserved words, signs, constants and names
		if(sQuery.startsWith(ParseSQL.sQuote) && sQuery.endsWith(ParseSQL.sQuote)) {
			// Inside quotes the picture check runs first, so "'a.jpg'" gives 60; then come date
			// (44) and time (45), and any other quoted text gives 27.
			if(isPictureJpg(sQuery)) return 60;
			if(isDate(sQuery)) return 44;
			if(isTime(sQuery)) return 45;
			return 27; // quoted constant
		}
		    if(sQuery.length() == 0) return 23; // empty

			// Wrapping the token in brackets makes this a whole-symbol test, so a lone "[" or "]"
			// cannot match the lookup string.
			if((sQuery.length() == 1) && ("[!][*][,][=][.][(][)][<][>]".contains("[" + sQuery + "]"))) {

				if(sQuery.contentEquals("*")) return 16;
				if(sQuery.contentEquals(ParseSQL.sKama)) return 17;
				if(sQuery.contentEquals("=")) return 18;
				if(sQuery.contentEquals(".")) return 19;
				if(sQuery.contentEquals(ParseSQL.sLBr)) return 20;
				if(sQuery.contentEquals(ParseSQL.sRBr)) return 21;
				
				if(sQuery.contentEquals("<")) return 32;
				if(sQuery.contentEquals(">")) return 33;
				if(sQuery.contentEquals("!")) return 50;

			}
			String sQueryLower = sQuery.toLowerCase();
			// Angle brackets make this a whole-word test, so "elect" is not found. Listed words
			// with no branch below, such as hour or year, reach the function-code check.
			if("<hour><minute><second><year><month><day><between><in><like><alter><add><key><rename><column><create><database><set><by><and><or><not><go><update><delete><insert><into><values><select><from><table><view><left><right><outer><inner><full><join><where><having><as><group><order><distinct><unique><on><asc><desc><drop><truncate>".contains("<" + sQueryLower + ">")) {

				if(sQueryLower.contentEquals("select")) return 1;
				if(sQueryLower.contentEquals("from")) return 2;
				if(sQueryLower.contentEquals("left")) return 3;
				if(sQueryLower.contentEquals("right")) return 4;
				if(sQueryLower.contentEquals("outer")) return 5;
				if(sQueryLower.contentEquals("inner")) return 6;
				if(sQueryLower.contentEquals("full")) return 7;
				if(sQueryLower.contentEquals("join")) return 8;
				if(sQueryLower.contentEquals("where")) return 9;
				if(sQueryLower.contentEquals("having")) return 10;
				if(sQueryLower.contentEquals("as")) return 11;
				if(sQueryLower.contentEquals("group")) return 12;
				if(sQueryLower.contentEquals("order")) return 13;
				if(sQueryLower.contentEquals("distinct")) return 14;
				if(sQueryLower.contentEquals("on")) return 15;
				if(sQueryLower.contentEquals("insert")) return 24;
				if(sQueryLower.contentEquals("into")) return 25;
				if(sQueryLower.contentEquals("values")) return 26;
				if(sQueryLower.contentEquals("delete")) return 29;
				if(sQueryLower.contentEquals("go")) return 30;
				if(sQueryLower.contentEquals("update")) return 31;
				if(sQueryLower.contentEquals("and")) return 34;
				if(sQueryLower.contentEquals("or")) return 35;
				if(sQueryLower.contentEquals("not")) return 36;
				if(sQueryLower.contentEquals("by")) return 37;
				if(sQueryLower.contentEquals("set")) return 38;
				if(sQueryLower.contentEquals("create")) return 39;
				if(sQueryLower.contentEquals("table")) return 40;
				if(sQueryLower.contentEquals("view")) return 41;
				
				if(sQueryLower.contentEquals("asc")) return 46;
				if(sQueryLower.contentEquals("desc")) return 47;
				if(sQueryLower.contentEquals("drop")) return 48;
				if(sQueryLower.contentEquals("truncate")) return 49;
				
				if(sQueryLower.contentEquals("database")) return 51;
				if(sQueryLower.contentEquals("alter")) return 52;
				if(sQueryLower.contentEquals("add")) return 53;
				if(sQueryLower.contentEquals("key")) return 54;
				if(sQueryLower.contentEquals("rename")) return 55;
				if(sQueryLower.contentEquals("column")) return 56;
				if(sQueryLower.contentEquals("like")) return 57;
				if(sQueryLower.contentEquals("in")) return 58;
				if(sQueryLower.contentEquals("between")) return 59;

				// A code from 12 to 17 gives 61, and a negative code is returned as the result
				// itself. Any other code resets iFuncCode and the token falls through, where a
				// plain word returns 22.
				if((iFuncCode = iGetFunctionCode(sQueryLower)) > iLENGTH) if(iFuncCode <= iSECOND) return 61;
				if(iFuncCode < 0) return iFuncCode;
				iFuncCode = iZero;
			}

		// Order matters: the name test runs before the number tests, and integer before numeric.
		// So "12" gives 28, "1.5" gives 43 and "t.col" falls through to 42.
		if(isSimpleName(sQuery)) return 22; // name without dot
		
		if(isInteger(sQuery)) return 28; // constant number int
		if(isNumeric(sQuery)) return 43; // constant number long double

		if(isComposedName(sQuery)) return 42; // name with dot
		 
		return -1; // error
	}
	
	/**
	 * Adds a bare column with no table. Table and type stay empty, the alias equals the name, and
	 * the index fields are -1 with function iNONE until set later.
	 */
	private void addColumnToList(String sColumnName) {

		alsSelectColumnName.add(sColumnName);
		alsSelectColumnAlias.add(sColumnName);
		alsSelectColumnTable.add("");
		alsSelectColumnType.add("");
		alsSelectColumnIndexInJoinedDataset.add(-1);
		alsSelectMathExprRecordIndex.add(-1);
		alsSelectColumnFunction.add(iNONE);
		alsSelectColumnFunctionParameter.add(-1);	
		alsSelectColumnMathExprCalcResult.add("");
	}
	/**
	 * Writes at the last index of alsSelectColumnName, so a column must already be added; an empty
	 * list gives index -1 and an IndexOutOfBoundsException.
	 */
	public void setLastColumnTypeInList(String sColumnType) {
		alsSelectColumnType.set(alsSelectColumnName.size() - 1, sColumnType);
	}
	/**
	 * Appends one entry to all six order-by lists, defaulting to index -1, function 0, empty type
	 * and ascending order. A column name wrapped in quotes loses them, so "'price'" is stored as
	 * price.
	 */
	private void addOrderByColumnToList(String sColumnTable, String sColumnName) {

		lOrderByColumnTable_OrInsertUpdateConst.add(sColumnTable);
		
		if(sColumnName.startsWith("'") && sColumnName.endsWith("'")) sColumnName = sColumnName.substring(1, sColumnName.length()-1);
		lOrderByColumnName_OrInsertUpdateType.add(sColumnName);
		
		iOrderByColumnIndex.add(-1);
		iOrderByColumnFunction.add(iNONE);
		lOrderByColumnType.add("");
		bOrderByColumnOrder.add(true);
	}
	/**
	 * Changes only the entry added last, so it belongs right after addOrderByColumnToList; false
	 * marks descending.
	 */
	private void setOrderByColumnOrder(boolean blAsc) {
		bOrderByColumnOrder.set(bOrderByColumnOrder.size() - 1, blAsc);
	}
	/**
	 * Appends to only the two shared lists, so after inserts those two grow longer than the index,
	 * type, order and function lists.
	 */
	public void addInsertConstantToList(String sConstant, String sConstantType) {

		lOrderByColumnTable_OrInsertUpdateConst.add(sConstant);
		lOrderByColumnName_OrInsertUpdateType.add(sConstantType);
	}
	/**
	 * Strips the first and last character whenever the constant starts with a quote, so "'abc'"
	 * becomes abc; unquoted numbers are kept as given.
	 */
	public void addConstantToList(String sConstant, String sConstantType) {

		if(sConstant.startsWith("'")) lInBetweenConstantValue.add(sConstant.substring(1, sConstant.length()-1));
		else lInBetweenConstantValue.add(sConstant);
		
		lInBetweenConstantType.add(sConstantType);
	}

	/**
	 * Matches addColumnToList but records the owning table in lowercase, whereas
	 * addTableToSelectList keeps table names in their given case.
	 */
	public void addColumnOfTableToList(String sTableName, String sColumnName) { // Select						
		
		alsSelectColumnName.add(sColumnName);
		alsSelectColumnAlias.add(sColumnName);
		alsSelectColumnTable.add(sTableName.toLowerCase());
		alsSelectColumnType.add("");
		alsSelectColumnIndexInJoinedDataset.add(-1);
		alsSelectMathExprRecordIndex.add(-1);
		alsSelectColumnFunction.add(iNONE);
		alsSelectColumnFunctionParameter.add(-1);
		alsSelectColumnMathExprCalcResult.add("");
	}
	/**
	 * Has no guard, so at least one column must already be added.
	 */
	public void changeLastColumnAlias(String sAlias) {

		alsSelectColumnAlias.set(alsSelectColumnName.size() - 1, sAlias);
	}
	
	public void addTableToIntoList(String sTableName) {
		
		alsSelectIntoTableName.add(sTableName.toLowerCase());
	}
	/**
	 * The alias starts equal to the name until changeLastTableAlias replaces it.
	 * iSelectTablesCount tracks the list size and bounds the loops in createAllSelectColumnsList
	 * and checkTablesExist.
	 */
	public void addTableToSelectList(String sTableName) {

		alsSelectTableName.add(sTableName);
		alsSelectTableAlias.add(sTableName);
		iSelectTablesCount++;
	}
	public void changeLastTableAlias(String sAlias) {

		// The count guard turns an alias given before any table into a no-op.
		if(iSelectTablesCount > 0) alsSelectTableAlias.set(iSelectTablesCount-1, sAlias);
	}

	public void addTableJoinAColumnOfTable(String sTableJoinAColumn, String sTableName) {
		
		iJoinColmnsCount++;
		alsTableJoinAColumn.add(sTableJoinAColumn);
		// Both sides of a join pair start with type "int" from Sint.
		alsTableJoinAColumnType.add(Sint);
		alsTableJoinAColumnTable.add(sTableName);	
	}
	public void addTableJoinBColumnOfTable(String sTableJoinBColumn, String sTableName) {
		
		alsTableJoinBColumn.add(sTableJoinBColumn);
		alsTableJoinBColumnType.add(Sint);
		alsTableJoinBColumnTable.add(sTableName);	
	}

	/**
	 * iType 0 ends a whole statement, resetting the aggregate count, the view name and every
	 * statement-kind flag. Any other value clears only the clause flags below, keeping the current
	 * statement kind.
	 */
	void clearBooleanModes(int iType) {
		
		if(iType == 0) {
			iAgregateCount = iZero;
			sViewName = "";
			bSelectFromView = false;
			bCreateViewMode = false;
			bDropViewMode = false;
			bSelectMode = false;

			bDeleteMode = false;

			bInsertMode = false;

			bCreateTableMode = false;
		    bDropTableMode = false;
		    bTruncateTableMode = false;

		    bUpdateMode = false;
		    
		    bAlterMode = false;
			bAddColumnMode = false;
			bDropAlterMode = false;
			bDropColumnMode = false;
			bAlterColumnMode = false;
			bAlterTableRenameMode = false;
			bAlterTableRenameColumnMode = false;
		}
	    bAgregateFunctionInWork = false;
		
		bJoinMode = false;

		bIntoMode = false;
		bFromMode = false;
		bWhereMode = false;
		
		bValuesMode = false;
		
		bHavingMode = false;
		bOrderByMode = false;
		bGroupByMode = false;
	}

/*
 * Keeps the state of one parsed SQL statement and a single result cursor over rows stored as
 * pipe-delimited strings. Connect checks that a database file exists, records its location and
 * loads its object list, and Disconnect drops that state again. initSQL empties every
 * per-statement list and counter before a new statement is handled, while the connection fields
 * and object list survive it. Once lData1, lColumn1 and lType1 are filled, callers walk rows with
 * First, Next and Eof and read fields by column number or name. The table-number arguments are
 * never read, so only one result set exists at a time.
 */
	
	/**
	 * Resets all per-statement state; the argument is not read. Connection fields, lDBObjects and
	 * iRecord1 are untouched, but because lData1 is emptied and iRecord1 never drops below zero,
	 * Eof reports true afterwards.
	 */
	void initSQL(int i) {
		iECode = 1;
		MathExpressionOperand.clear();
		MathExpressionOperandKind.clear();
		MathExpression.clear();
		MathExpressionOperandValue.clear();
		MathExpressionOperandColumnType.clear();
		MathExpressionOperandColumnIndex.clear();
		iParseResult = iZero;
		alsSelectIntoTableName.clear();
		iSelectCount = 0;
		alsSelectColumnName.clear();
		alsSelectColumnAlias.clear();
		alsSelectColumnTable.clear();
		alsSelectColumnType.clear();
		alsSelectColumnIndexInJoinedDataset.clear();
		alsSelectMathExprRecordIndex.clear();
		alsSelectColumnFunction.clear();
		alsSelectColumnFunctionParameter.clear();
		alsSelectColumnMathExprCalcResult.clear();
		bGroupByClause = false;
		bOrderByClause = false;
		bHavingClause = false;
		lData1.clear();
		lColumnAlias1.clear();
		lColumn1.clear();
		lType1.clear();
		lOrderByColumnTable_OrInsertUpdateConst.clear();
		lOrderByColumnName_OrInsertUpdateType.clear();
		iInsertConstListsCount = iZero;
		lInBetweenConstantValue.clear();
		lInBetweenConstantType.clear();
		iRecordsIndexList.clear();
		// -1 marks the where and having lengths as not yet set.
		iPSWhereLen = -1;
		iOSLenWhere = -1;
		iBSWhereLen = -1;
		iPSHavingLen = -1;
		iOSLenHaving = -1;
		iBSHavingLen = -1;
		iOperationWHERE = iOperationHAVING = -1;
		clearBooleanModes(0);
		iPSHavingLen = -1;
		iOSLenHaving = -1;
		iPSWhereLen = -1;
		iOSLenWhere = -1;
		lOrderByColumnName_OrInsertUpdateType.clear();
		iOrderByColumnIndex.clear();
		iOrderByColumnFunction.clear();
		lOrderByColumnType.clear();
		bOrderByColumnOrder.clear();
		lWhereOperationCount = iZero;
		lWhereOperationOperandLeft.clear();
		lWhereOperationOperandLeftTable.clear();
		lWhereOperationOperandLeftIndex.clear();
		lWhereOperationOperandLeftType.clear();
		iWhereOperationOperandLeftIsConst.clear();
		iWhereOperationLeftMathFieldIndex.clear();
		iWhereOperationLeftOperandFunction.clear();
		iWhereOperationOperator.clear();
		lWhereOperationOperandRight.clear();
		lWhereOperationOperandRightTable.clear();
		lWhereOperationOperandRightIndex.clear();
		lWhereOperationOperandRightType.clear();
		iWhereOperationOperandRightIsConst.clear();
		iWhereOperationRightOperandFunction.clear();
		lHavingOperationCount = iZero;
		lHavingOperationOperandLeft.clear();
		lHavingOperationOperandLeftTable.clear();
		lHavingOperationOperandLeftIndex.clear();
		lHavingOperationOperandLeftType.clear();
		lHavingOperationOperandLeftFunction.clear();
		iHavingOperationOperandLeftIsConst.clear();
		iHavingOperationOperator.clear();
		lHavingOperationOperandRight.clear();
		lHavingOperationOperandRightTable.clear();
		lHavingOperationOperandRightIndex.clear();
		lHavingOperationOperandRightType.clear();
		lHavingOperationOperandRightFunction.clear();
		iHavingOperationOperandRightIsConst.clear();
		iJoinColmnsCount = iZero;
		alsTableJoinAColumn.clear();
		alsTableJoinBColumn.clear();
		alsTableJoinAColumnTable.clear();
		alsTableJoinBColumnTable.clear();
		alsTableJoinAColumnType.clear();
		alsTableJoinBColumnType.clear();
		alsSelectColumnName.clear();
		alsSelectColumnAlias.clear();
		alsSelectColumnTable.clear();
		alsSelectColumnType.clear();
		alsSelectColumnIndexInJoinedDataset.clear();
		alsSelectMathExprRecordIndex.clear();
		alsSelectColumnFunction.clear();
		alsSelectColumnFunctionParameter.clear();
		alsSelectColumnMathExprCalcResult.clear();
		iAllSelectColumnsCount = iZero;
		alsAllSelectColumnName.clear();
		alsAllSelectColumnTable.clear();
		alsAllSelectColumnType.clear();
		iSelectTablesCount = iZero;
		alsSelectTableName.clear();
		alsSelectTableAlias.clear();
	}
	
	/**
	 * Targets sDBFile plus the given extension inside sDirPath, not sDBPath; for sDBFile "shop.db"
	 * and "bak" that is "shop.db.bak". Returns true whenever the file existed, whatever delete
	 * reports.
	 */
	private boolean deleteFile(String sFileExtension) {
		File origfile;
	   	
		origfile = new File(sDirPath, sDBFile + "." + sFileExtension);

		if (origfile.exists()) {
			origfile.delete();
			return true;
		}
		else return false;
	}
	
	/**
	 * Returns 1 when the file exists and 2 when it does not; since any earlier connection is
	 * dropped first, a failed call leaves nothing connected.
	 */
	public int Connect(String sPath, String sFile, String sDBName_) {
		if (bConnected) Disconnect();
		
		File file = new File(sPath, sFile);
	   	
		if (file.exists()) {
		   	bConnected = true;
		   	sDBPath = sPath;
		   	sDBFile = sFile;
		   	sDBName = sDBName_;
		   	// Working files live under the app's private files directory, independent of sPath.
		   	sDirPath = c.getFilesDir() + "/eATABASE";
			
			lDBObjects.clear();
			try {
				File dbFile = new File(sDBPath, sFile);
				
				BufferedReader br = new BufferedReader(new FileReader(dbFile.getAbsolutePath()));
				String line;
				// The first line is skipped; the remaining lines are the database objects
				if ((line = br.readLine()) != null) {
			       	while ((line = br.readLine()) != null) {
			       		lDBObjects.add(line.toLowerCase());
			       	}
				}
		       	br.close();
		   		
			} catch (IOException e) {
				// A read error is only shown as a Toast; the connection still counts as made and 1
				// is returned.
				Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return 1;
		}
		else {
			return 2;
		}
	}

	/**
	 * Clears the path, file, object list and result rows; sDBName, sDirPath and lColumnAlias1 keep
	 * their values.
	 */
	public int Disconnect() {
		bConnected = false;
		sDBPath = "";
		sDBFile = "";
		lDBObjects.clear();
		
		lData1.clear();
		iRecord1 = iZero;
		lColumn1.clear();
		lType1.clear();
		
		return 1;
	}
	
	/**
	 * True once the cursor reaches the row count, including at once when no rows are loaded.
	 */
	public boolean Eof(int iTableNumber) {
		return iRecord1 >= lData1.size();
	}

	public void First(int iTableNumber) {
		iRecord1 = iZero;
	}

	public void Next(int iTableNumber) {
		// The cursor stops at lData1.size(), so after the last row Eof turns true and further
		// calls change nothing.
		if (iRecord1 < lData1.size() ) iRecord1 = iRecord1 + 1;
	}
	
	/**
	 * Drops the rows and rewinds the cursor but keeps the column names, aliases and types.
	 */
	public void Close(int iTableNumber) {
		iRecord1 = iZero;
		lData1.clear();
	}

	/**
	 * A constant is text when it both starts and ends with a single quote, as in 'abc'; a bare 12
	 * is not.
	 */
	private static boolean isVarchar(String sConst) {
		if (sConst.startsWith(sQuote) && sConst.endsWith(sQuote)) return true;
		else return false;
	}
	
	/**
	 * Checks the quoted text's ending in any letter case, so 'Cat.PNG' is a picture while
	 * 'cat.gif' and an unquoted cat.jpg are not.
	 */
	private static boolean isPicture(String sConst) {
		if (sConst.startsWith(sQuote) && sConst.endsWith(sQuote)) {
			String sFileName = sConst.substring(1, sConst.length() - 1);
			if (sFileName.toLowerCase().endsWith(".jpg")) return true;
			if (sFileName.toLowerCase().endsWith(".png")) return true;
			if (sFileName.toLowerCase().endsWith(".bmp")) return true;
		}
			
		return false;
	}
	
	/**
	 * Like deleteFile, but takes the full file name; true means the file existed.
	 */
	private boolean eraseTheFile(String sFileToErase) {
		File origfile = new File(sDirPath, sFileToErase);
	   	
		if (origfile.exists()) {
			origfile.delete();
			return true;
		}
		else return false;
	}
	
	/**
	 * Counts rows in the single result set regardless of the table argument.
	 */
	public int recordCount(int iTable) {
		return lData1.size();
	}
	
	/**
	 * Returns "" when the cursor is past the end or no column matches; names are compared ignoring
	 * case and the first match wins.
	 */
	public String getDataByColumnName(int iTable, String sColumnName) {
		if (iRecord1 < lData1.size()) {
			partOfString = lData1.get(iRecord1).split("[|]", -1);
			for (int i1 = iZero; i1 < lColumn1.size(); i1++) {
				if (sColumnName.toLowerCase().contentEquals(lColumn1.get(i1).toLowerCase())) {
					// A type counts as numeric when it occurs anywhere inside sNumerics, and its
					// field is returned as stored.
					if (sNumerics.contains(lType1.get(i1))) {
						return partOfString[i1];
					}
					else {
						String sField = partOfString[i1]; 
						// Text fields lose their first and last characters, so 'ab' gives ab,
						// while a field of one character or fewer gives "".
						if (sField.length() > 1) {
							sField = sField.substring(1, sField.length() - 1); 
						}
						else sField = "";
						return sField;
					}
				}
			}
		}
		return "";
	}

	public String getColumnAliasName(int iTable, int iColumnNumber) {
		// Any index at or past the alias count yields "".
		if (iColumnNumber < lColumnAlias1.size()) {
			return lColumnAlias1.get(iColumnNumber);
		}
		else return "";

	}
	
	public String getSelectColumnType(int iTable, int iColumnNumber) {
		// Any index at or past the type count yields "".
		if (iColumnNumber < lType1.size()) {
			return lType1.get(iColumnNumber);
		}
		else return "";

	}
	
	/**
	 * Reads field iColumnNumber of the current row; past the end an empty row is used, whose split
	 * yields one empty field, so every column gives "".
	 */
	public String getDataByColumnNumber(int iTable, int iColumnNumber) {
		String sData = "";
		
		if (iRecord1 < lData1.size()) {
			sData = lData1.get(iRecord1);
		}

		// split drops trailing empty fields, so a missing last column falls into the length check
		// and returns "".
		partOfString = sData.split("[|]");
		if (partOfString.length > iColumnNumber) {
			String sField = partOfString[iColumnNumber]; 
			// Only fields starting with a quote are stripped, always of their first and last
			// characters: 'ab' gives ab, a lone quote gives "", and numbers pass through
			// unchanged.
			if (sField.startsWith(sQuote)) {
				if (sField.length() > 1) {
					sField = sField.substring(1, sField.length() - 1); 
				}
				else sField = "";
			}
			return sField;
		}
		else return ""; 
	}

/*
 * Parses one SQL statement in a single pass. checkSQL resets state and loads the text, then pulls
 * tokens one at a time and turns each into a numeric code. Each pair of previous and current codes
 * is checked before the code is dispatched. Keyword codes switch boolean mode flags, and names,
 * constants and operators are routed by the active mode and the previous code into table, column,
 * constant, ordering and operator-stack fields. At the end the pending operator stacks are drained
 * into postfix sequences and the active mode decides iParseResult.
 */
// SQL statement parser: checkSQL walks the SQL text token by token and fills the parse state.

	/**
	 * Returns 1 when the statement parses, with iParseResult holding its kind. Otherwise it
	 * returns the code from syntaxError, or an error code passed up from a helper.
	 */
	int checkSQL(int IDConn, String sSql) {

		initSQL(IDConn);
		setSQLText(sSql);
		// Codes 1 and 47 from setSQLText both let parsing go on; any other code is returned as is,
		// without going through syntaxError.
		if (iECode != 1 && iECode != 47) return iECode;

		iECode = registerBetweenOrIn(iZero);
		if (iECode != 1) return syntaxError(iECode);

		// depth of open brackets
		int				iLevel = iZero;
		// The main loop runs while i is nonzero, and only the terminator code 23 sets it to 0. The
		// column-type check also writes i, but it leaves it at 1 or returns.
		int				i;
		Right = iZero;
		Left = iZero;
		sWord = sSentense = sLeftOperand = sLeftOperandTable = sLeftOperandType = "";
		iLeftOperandIsConst = iLeftOperandFinc = iRightOperandFinc = 0;
		iOperationWHERE = iOperationHAVING = -1;
		String sFuncName = "";

		for (i = 1; i != iZero;)
		{
			sWord = nextOp().trim();
			// A negative code means the token was not recognised (error 53). validLRT must return
			// 1 for the pair (Left, Right), otherwise error 13.
			Right = opType1(sWord);
			if (Right < 0) return syntaxError(53);

			if (LRT.validLRT(Left, Right) != 1) return syntaxError(13);

			switch (Right)
			{
			// These codes need no action; they only matter as Left for the next token's pair
			// check.
			case 0:
			case 3:
			case 4:
			case 6:
			case 7:
			case 14:
			case 15:
			case 17:
			case 19:
			case 37:
			case 38:
			case 39:
			case 50:
			case 53:
			case 54:
				break;
			case 1:
				// Code 1 right after an opening bracket while WHERE operation 9 is pending is a
				// sub-select. Its tokens are copied until the bracket depth returns to 0, and the
				// result runs on a second parser connected to the same database. For "a IN (SELECT
				// b FROM t)" the "(" makes iLevel 1 and ")" brings it to 0. Reaching code 23 first
				// leaves the copy loop without running it.
				if (Left == 20 && iOperationWHERE == 9)
				{
					// sub-select inside IN (...): its first column becomes the constant list
					ParseSQL	ps = new ParseSQL(c);
					int			icode = ps.Connect(sDBPath, sDBFile, sDBName);
					if (icode != 1) return syntaxError(icode);
					String	ssql = "SELECT";
					int i2;
					do {
						sWord = nextOp();
						i2 = opType1(sWord);
						if (i2 == 23) break;
						if (i2 == 20) { iLevel++; ssql += sBlank + sWord;}
						else if (i2 == 21)
						{
							iLevel--;
							if (iLevel == 0)
							{
								int ic = ps.execSQL(1, ssql);
								if (ic != 1) return syntaxError(13);
								// The range stored for the operation runs from the list's size
								// before the rows to its last index, read after every row of column
								// 0 was added with that column's type.
								iInBetweenConstListStart = lInBetweenConstantValue.size();
								String	stype = ps.getSelectColumnType(1, 0);
								for (ps.First(1); !ps.Eof(1); ps.Next(1)) {
									String s = ps.getDataByColumnNumber(1, 0);
									addConstantToList(s, stype);
								}
								iInBetweenConstListEnd = lInBetweenConstantValue.size() - 1;
								placeWHEREorHAVINGOperationIntoList(0, String.valueOf(iInBetweenConstListStart),
										String.valueOf(iInBetweenConstListEnd), 1, iOperationWHERE, stype);
								// Clearing the pending operation stops the IN from being stored
								// twice. Right becomes 21 so the next token is checked as
								// following a closing bracket.
								iOperationWHERE = -1;
								Right = 21;
								break;
							}
							ssql += sBlank + sWord;
						}
						else {ssql += sBlank + sWord;}
					} while(true);
				}
				// Only the statement's own SELECT sets select mode, so a DELETE or UPDATE whose WHERE
				// holds a sub-select keeps its kind.
				else bSelectMode = true;
				break;
			case 2:
				clearBooleanModes(1);
				bFromMode = true;
				bIntoMode = false;
				break;
			case 5:
				if (Left == 3) joinType = JOINTYPE.LEFTOUTER;
				else if (Left == 4) joinType = JOINTYPE.RIGHTOUTER;
				else if (Left == 7) joinType = JOINTYPE.FULLOUTER;
				break;
			case 8:
				clearBooleanModes(1);
				bJoinMode = true;
				if (Left == 3) joinType = JOINTYPE.LEFT;
				else if (Left == 4) joinType = JOINTYPE.RIGHT;
				else if (Left == 6) joinType = JOINTYPE.INNER;
				else if (Left == 7) joinType = JOINTYPE.FULL;
				break;
			case 9:
				if (bWhereMode) return syntaxError(13);
				clearBooleanModes(1);
				bWhereMode = true;
				break;
			case 10:
				if (bHavingMode) return syntaxError(13);
				// HAVING is only valid once bSelectMode is set. bHavingClause records that the
				// clause appeared, apart from the mode flag.
				if (!bSelectMode) return syntaxError(40);
				clearBooleanModes(1);
				bHavingMode = true;
				bHavingClause = true;
				break;
			case 11:
				if (bDropViewMode) return syntaxError(13);
				break;
			case 12:
				if (bGroupByMode) return syntaxError(13);
				if (!bSelectMode) return syntaxError(42);
				clearBooleanModes(1);
				// bOrderByClause and bGroupByClause are checked against each other, so a select
				// may have GROUP BY or ORDER BY but not both (error 41 either way).
				if (bOrderByClause) return syntaxError(41);
				bGroupByMode = true;
				bGroupByClause = true;
				break;
			case 13:
				if (bOrderByMode) return syntaxError(13);
				if (!bSelectMode) return syntaxError(41);
				clearBooleanModes(1);
				if (bGroupByClause) return syntaxError(41);
				bOrderByClause = true;
				bOrderByMode = true;
				break;
			case 16:
				if (bSelectMode && !bFromMode) {
					if (Left == 20) {
						// "*" is accepted only before FROM mode in a select. Right after an
						// opening bracket it becomes an aggregate argument, as in func(*), and any
						// other position gives error 25.
						if (addAgregateColumnToList("*") == false)
							return syntaxError(35);
						break;
					}
					addColumnToList("*");
					break;
				}
				return syntaxError(25);
			case 18:
				if (bWhereMode) {
					// The operation number comes from the previous code. For example, code 32 then
					// code 18 stores 5, replacing the 3 that code 32 alone set; after 33 it is 4,
					// after 50 it is 1, and otherwise 0.
					if (Left == 32) iOperationWHERE = 5;
					else if (Left == 33) iOperationWHERE = 4;
					else if (Left == 50) iOperationWHERE = 1;
					else iOperationWHERE = iZero;
					break;
				}
				if (bHavingMode) {
					if (Left == 32) iOperationHAVING = 5;
					else if (Left == 33) iOperationHAVING = 4;
					else if (Left == 50) iOperationHAVING = 1;
					else iOperationHAVING = iZero;
					break;
				}
				// In UPDATE mode, a value after a name is scanned by characters from iPointer up
				// to the first comma, or up to " where ", or to the end of the text. That span is
				// cut out of sText and the token MathExpr is put in its place.
				if (bUpdateMode && Left == 22)
				{
					// UPDATE ... SET column = <expression>: replace the expression by "MathExpr"
					String	sSavedText = sText;
					int		iStart = iPointer;
					if (iStart < sSavedText.length())
					{
						int iEnd = sText.toLowerCase().indexOf(" where ");
						if (iEnd < 0) iEnd = sText.length();
						for (int p = iPointer; p < iEnd; p = iPointer)
						{
							iPointer = p + 1;
							if (sText.substring(p, p + 1).contentEquals(",")) break;
						}
					}
					String sExpr = sText.substring(iStart, iPointer);
					// The scan stops one character past the comma. Stepping back leaves the comma
					// in the text, so the next assignment keeps its separator.
					if (sExpr.endsWith(",")) {
						iPointer--;
						sExpr = sText.substring(iStart, iPointer);
					}
					if (iPointer > iStart)
					{
						sText = sText.substring(0, iStart) + "MathExpr" + sText.substring(iPointer, sText.length());
						// Rewinding makes the next nextOp call read "MathExpr". The code 22 branch
						// for update mode then stores it as a numeric constant.
						iPointer = iStart;
						if (isMathExpr(sExpr))
						{
							String sParsed = parseExpr(sExpr);
							if (iECode == 1) {
								MathExpression.add(sParsed);
								// Needs at least one entry in alsSelectMathExprRecordIndex, or set
								// throws IndexOutOfBoundsException.
								alsSelectMathExprRecordIndex.set(alsSelectMathExprRecordIndex.size() - 1,
										MathExpression.size() - 1);
								break;
							}
							// If the span is not a math expression, or parseExpr leaves iECode
							// other than 1, the original text comes back. iPointer stays at
							// iStart, so the value is read again as ordinary tokens.
							sText = sSavedText;
							break;
						}
						sText = sSavedText;
					}
				}
				break;
			case 20:
				iLevel++;
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					  if (bWhereMode || bHavingMode) {
						// In WHERE or HAVING a bracket is pushed as marker -20 onto that clause's
						// stack only after another bracket, codes 9, 10, 57–59, 61 or the
						// operators 34–36. A bracket directly after a name gives error 47.
						if (Left != 20 && Left != 9 && Left != 10 && Left != 57 && Left != 58 && Left != 59
						 && Left != 61 && Left != 34 && Left != 35 && Left != 36) {
					  		if (Left == 22) return syntaxError(47);
					  		return syntaxError(13);
				  		} else if (bWhereMode) {
				  			iOSLenWhere++;
				  			OpStackWhere[iOSLenWhere] = -20;
				  		} else {
				  			iOSLenHaving++;
				  			OpStackHaving[iOSLenHaving] = -20;
				  		}
					  } else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -20;
					  } else if (bFromMode) return syntaxError(13);
					  else {
						//  select function (...)
						if (Left == 22 && iGetFunctionCode(sFuncName.toLowerCase()) == iNONE) return syntaxError(47);
					  }
				}
				break;
			case 21:
				bAgregateFunctionInWork = false;
				iLevel--;
				// In an INSERT values list, each closing bracket ends one constant list. In WHERE
				// or HAVING, registerBetweenOrIn is called with 0 or 1 to pick the clause.
				if (bInsertMode && bValuesMode) {
					iInsertConstListsCount++;
					break;
				}
				if (bWhereMode) {
					while (iOSLenWhere >= iZero && OpStackWhere[iOSLenWhere] != -20) PolSeqWhere[++iPSWhereLen] = OpStackWhere[iOSLenWhere--];
					if (iOSLenWhere >= iZero) iOSLenWhere--;
					iECode = registerBetweenOrIn(0);
					if (iECode != 1) return syntaxError(iECode);
					break;
				}
				if (bHavingMode) {
					while (iOSLenHaving >= iZero && OpStackHaving[iOSLenHaving] != -20) PolSeqHaving[++iPSHavingLen] = OpStackHaving[iOSLenHaving--];
					if (iOSLenHaving >= iZero) iOSLenHaving--;
					iECode = registerBetweenOrIn(1);
					if (iECode != 1) return syntaxError(iECode);
					break;
				}
				break;
			case 22:
			case 61:
				// Only the first name after CREATE VIEW becomes the view name. In drop-view mode
				// every name overwrites it, so the last one wins.
				if (bCreateViewMode && sViewName.length() == 0) { sViewName = sWord; break; }
				if (bDropViewMode) {sViewName = sWord; break; }
				if (bSelectMode)
				{
					if (bWhereMode | bGroupByMode | bOrderByMode | bJoinMode | bHavingMode)
					{
						if (bJoinMode) {
							// In join mode, a name after code 8 adds a table. After 15 it is the
							// join column of the first table, after 18 the join column of the
							// table at iSelectTablesCount-1, and after 11 the alias of the last
							// table.
							if (Left == 8) {addTableToSelectList(sWord.toLowerCase());break;}
							if (Left == 15) {
								addTableJoinAColumnOfTable(sWord, alsSelectTableName.get(0));break;
							}
							if (Left == 18) {
								addTableJoinBColumnOfTable(sWord, alsSelectTableName.get(iSelectTablesCount-1));break;
							}
							if (Left == 11) {
								changeLastTableAlias(sWord.toLowerCase());
							}
							break;
						}
						if (bWhereMode)
						{
							iECode = checkInWhere();
							if (iECode != 1) { return iECode; }
							break;
						}
						if (bHavingMode)
						{
							iECode = checkHAVINGop("");
							if (iECode != 1) { return syntaxError(iECode); }
							break;
						}
						if (bGroupByMode)
						{
							// GROUP BY and ORDER BY names must follow code 37 or 17. Both go into
							// the order-by list with an empty table part.
							if (Left != 37 && Left != 17)
								return syntaxError(13);
							addOrderByColumnToList("", sWord);
							break;
						}
						if (bOrderByMode)
						{
							if (Left != 37 && Left != 17)
								return syntaxError(13);
							addOrderByColumnToList("", sWord);
							break;
						}
						break;
					}
					if (bIntoMode)
					{
						addTableToIntoList(sWord);
						break;
					}
					// A name directly after code 2 or 40 is a source table, stored in lower case.
					if (Left == 2 || Left == 40) {
						addTableToSelectList(sWord.toLowerCase());	break;
					}
					if (bFromMode)
					{
						if (Left == 11) {
							changeLastTableAlias(sWord.toLowerCase());
						}
						else if (Left == 41) {
							addTableToSelectList(sWord.toLowerCase());
							bSelectFromView = true;
						}
						break;
					}
					// In the select list, a name after 11 replaces the previous column's alias.
					// After an opening bracket it is an aggregate argument, and anywhere else it
					// adds a new column.
					if (Left == 11) {
						changeLastColumnAlias(sWord);
						break;
					}
					if (Left == 20) {
						if (addAgregateColumnToList(sWord) == false)
							return syntaxError(47);
						break;
					}
					addColumnToList(sWord);
					break;
				}
				if (bDeleteMode)
				{
					boolean bBlock = false;

					if (bWhereMode)
					{
						iECode = checkInWhere();
						if (iECode != 1) return iECode;
						break;
					}
					else
					{
						// DELETE takes exactly one table, only right after code 2; a second table
						// gives error 26.
						if  (Left == 2) {
							bBlock = iSelectTablesCount > 0;
							if (!bBlock) addTableToSelectList(sWord.toLowerCase());
						}
						else
						{
							return syntaxError(13);
						}
						if (bBlock)
							return syntaxError(26);
						break;
					}
				}
				if (bInsertMode)
				{
					if (!bValuesMode)
					{
						// Before values mode, the single table follows code 24 or 25, and names
						// after 17 or a bracket are target columns. In values mode, names after
						// those same codes are also added as columns, and any other name gives
						// error 28.
						if (Left == 24 || Left == 25) {
							if (iSelectTablesCount > 0) return syntaxError(26);
							addTableToSelectList(sWord.toLowerCase());
							break;
						}
						if (Left == 17 || Left == 20)
						{
							addColumnToList(sWord);
							break;
						}
						break;
					}
					else
					{
						if (Left == 17 || Left == 20)
							addColumnToList(sWord);
						else
						{
							return syntaxError(28);
						}
						break;
					}
				}
				if (bCreateTableMode || bAlterMode)
				{
					if (bAlterTableRenameMode)
					{
						if (Left == 55)
						{
							addColumnToList(sWord);
						}
						break;
					}
					if (bAlterTableRenameColumnMode)
					{
						if (Left == 56)
						{
							addColumnToList(sWord);
							break;
						}
						if (Left == 22)
						{
							setLastColumnTypeInList(sWord);
							break;
						}
						break;
					}
					if (bDropColumnMode)
					{
						if (Left == 56 || Left == 17)
							addColumnToList(sWord);
						else
						{
							return syntaxError(13);
						}
						break;
					}
					if (Left == 40)
					{
						if (iSelectTablesCount > 0) return syntaxError(26);
						addTableToSelectList(sWord.toLowerCase());break;
					}
					if (Left == 17 || Left == 20)
					{
						addColumnToList(sWord);
						break;
					}
					if (Left == 22)
					{
						// A name after a name is the type of the most recent column. It must be
						// listed in sColumnTypes (error 10 otherwise), and that column's type must
						// still be empty, so "a int int" gives error 13. The type list is read at
						// the last index of the column-name list, so the two lists must stay in
						// step.
						i = sColumnTypes.contains("<" + sWord + ">")?1:0;
						if (i == 0)
							return syntaxError(10);
						int j = alsSelectColumnType.get(alsSelectColumnName.size()-1).length();
						if (j == iZero)
							setLastColumnTypeInList(sWord);
						else
							return syntaxError(13);
					}
					else return syntaxError(13);
					break;
				}
				if (bDropTableMode) {
					boolean bBlock = false;
					// Drop and truncate take one table right after code 40. A second one gives
					// error 26, and any other position gives error 13.
					if (Left == 40) {
						bBlock = iSelectTablesCount > 0;
						if (!bBlock) { addTableToSelectList(sWord.toLowerCase());break; }
					}
					else return syntaxError(13);
					if (bBlock) return syntaxError(26);
				}
				if (bTruncateTableMode)
				{
					boolean bBlock = false;
					if  (Left == 40) {
						bBlock = iSelectTablesCount > 0;
						if (!bBlock) {
							addTableToSelectList(sWord.toLowerCase());break;
						}
					}
					else return syntaxError(13);
					if (bBlock) return syntaxError(26);
				}
				if (bUpdateMode)
				{
					if (!bWhereMode)
					{
						// Before WHERE in UPDATE, the table follows code 31. Columns after 38 or
						// 17 are bound to the first table. A value after 18 is stored as numeric
						// when it is the MathExpr placeholder and with an empty type otherwise.
						if (Left == 31) {
							if (iSelectTablesCount > 0) return syntaxError(26);
							addTableToSelectList(sWord.toLowerCase());
							break;
						}
						if (Left == 38 || Left == 17)
						{
							addColumnOfTableToList(alsSelectTableName.get(0), sWord);
							break;
						}
						if (Left == 18)
						{
							if (sWord.contentEquals("MathExpr"))
								addInsertConstantToList(sWord, Snumeric);
							else
								addInsertConstantToList(sWord, "");
							break;
						}
						return syntaxError(13);
					}
					iECode = checkInWhere();
					if (iECode != 1) return iECode;
					break;
				}
				// A name that fits no active statement mode is error 13.
				return syntaxError(13);
			case 23:
				// Brackets must balance before the terminator. Setting i to 0 still lets the
				// bookkeeping at the end of the loop run for this token.
				if (iLevel != 0) return syntaxError(24);
				i = 0;
				break;
			case 24:
				bInsertMode = true;
				break;
			case 25:
				if (bSelectMode) {
					if (bFromMode) return syntaxError(13);
					clearBooleanModes(1);
					bIntoMode = true;
				}
				break;
			case 26:
				clearBooleanModes(1);
				bValuesMode = true;
				break;
			case 27:
				if (bCreateViewMode && sViewName.length() == 0) { sViewName = sWord; break; }
				if (bDropViewMode) {sViewName = sWord; break; }
				if (bDropTableMode) {
					if (Left != 40) return syntaxError(13);
					if (iSelectTablesCount > 0) return syntaxError(26);
					// For a dropped table name and for column aliases, the first and last
					// characters of a code 27 token are cut off. In ORDER BY, GROUP BY and
					// view-table use it is stored as read.
					addTableToSelectList(sWord.substring(1, sWord.length()-1).toLowerCase());
					break;
				}
				if (bSelectMode)
				{
					if (bGroupByMode)
					{
						if (Left != 37 && Left != 17)
							return syntaxError(13);
						addOrderByColumnToList("", sWord);
						break;
					}
					if (bOrderByMode)
					{
						if (Left != 37 && Left != 17)
							return syntaxError(13);
						addOrderByColumnToList("", sWord);
						break;
					}
					if (bWhereMode)
					{
						iECode = checkWHEREop(Svarchar);
						if (iECode != 1) return syntaxError(iECode);
						break;
					}
					if (bHavingMode)
					{
						iECode = checkHAVINGop(Svarchar);
						if (iECode != 1) return syntaxError(iECode);
						break;
					}
					if (!bFromMode) {
						if (Left == 11) {
							changeLastColumnAlias(sWord.substring(1, sWord.length()-1));
						}
						break;
					}
					if (Left == 41) {
						addTableToSelectList(sWord.toLowerCase());
						bSelectFromView = true;
					}
					break;
				}
				if (bUpdateMode)
				{
					if (!bWhereMode)
					{
						if (Left == 18) {
							addInsertConstantToList(sWord, Svarchar);
							break;
						}
						return syntaxError(13);
					}
					if (registerOperationWHERE(Svarchar) != 1) return syntaxError(13);
					break;
				}
				if (bInsertMode)
				{
					if (bValuesMode) addInsertConstantToList(sWord, Svarchar);
					break;
				}
				if (bDeleteMode && bWhereMode && registerOperationWHERE(Svarchar) != 1) return syntaxError(13);
				break;
			case 28:
				// Typed constants go through checkInConstant with their type; any failure is
				// reported as error 13.
				iECode = checkInConstant(Sint);
				if (iECode != 1) return syntaxError(13);
				break;
			case 29:
				bDeleteMode = true;
				break;
			case 30:
				if (iLevel != 0) return syntaxError(24);
				break;
			case 31:
				bUpdateMode = true;
				break;
			case 32:
				// Code 32 alone gives operation 3. Code 33 gives 1 when it directly follows 32 and
				// 2 otherwise.
				if (bWhereMode) iOperationWHERE = 3;
				else if (bHavingMode) iOperationHAVING = 3;
				break;
			case 33:
				if (bWhereMode) {
					if (Left == 32) iOperationWHERE = 1;
					else iOperationWHERE = 2;
				}
				else if (bHavingMode) {
					if (Left == 32) iOperationHAVING = 1;
					else iOperationHAVING = 2;
				}
				break;
			case 34:
				// Operators 34–36 are pushed with their codes negated, matching the -20 marker
				// used for an opening bracket.
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -34;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -34;
						break;
					}
				}
				break;
			case 35:
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -35;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -35;
						break;
					}
				}
				break;
			case 36:
				if (bSelectMode || bDeleteMode || bUpdateMode) {
					if (bWhereMode) {
						iOSLenWhere++;
						OpStackWhere[iOSLenWhere] = -36;
					}
					else if (bSelectMode && bHavingMode) {
						iOSLenHaving++;
						OpStackHaving[iOSLenHaving] = -36;
						break;
					}
				}
				break;
			case 40:
				if (Left == 39) bCreateTableMode = true;
				else if (Left == 48) bDropTableMode =  true;
				break;
			case 41:
				if (Left == 39) bCreateViewMode = true;
				else if (Left == 48) bDropViewMode = true;
				break;
			case 42:
				// <table>.<column>
				partOfString = sWord.split("[.]");
				String sTableName = partOfString[0];
				String sColumnPart = partOfString[1];
				if (bSelectMode)
				{
					if (!bFromMode && !bWhereMode & !bGroupByMode & !bOrderByMode & !bJoinMode & !bHavingMode)
						addColumnOfTableToList(sTableName, sColumnPart);
					if (bOrderByMode || bGroupByMode)
					{
						if (Left == 37 || Left == 17)
							addOrderByColumnToList(sTableName, sColumnPart);
						else
							break;
					}
					else if (bJoinMode)
					{
						if (Left == 15 && bJoinMode) {
							addTableJoinAColumnOfTable(sColumnPart, sTableName);
							break;
						}
						if (Left == 18 && bJoinMode) {
							addTableJoinBColumnOfTable(sColumnPart, sTableName);
							break;
						}
							break;
					}
					else if (bWhereMode)
					{
						// In WHERE or HAVING, after 9, 20 or 34–36 the dotted column becomes the
						// pending left operand. After 18, 32, 33 or 57 it is stored as the right
						// side of the pending operation.
						if (Left == 9 || Left == 20 || Left == 34 | Left == 35 | Left == 36)
						{
							sLeftOperand = sColumnPart;
							sLeftOperandTable = sTableName;
							iLeftOperandIsConst = 0;
							sLeftOperandType = "";
							break;
						}
						if (Left == 18 || Left == 32 | Left == 33 || Left == 57)
						{
							placeWHEREorHAVINGOperationIntoList(0, sColumnPart, sTableName, 0, iOperationWHERE, "");
							break;
						}
						break;
					}
					else if (bHavingMode)
					{
						if (Left == 9 || Left == 20 || Left == 34 | Left == 35 | Left == 36)
						{
							sLeftOperand = sColumnPart;
							sLeftOperandTable = sTableName;
							iLeftOperandIsConst = 0;
							sLeftOperandType = "";
							break;
						}
						if (Left == 18 || Left == 32 | Left == 33 || Left == 57)
						{
							placeWHEREorHAVINGOperationIntoList(1, sColumnPart, sTableName, 0, iOperationHAVING, "");
							break;
						}
						break;
					}
				}
				break;
			case 43:
				iECode = checkInConstant(Snumeric);
				if (iECode != 1) return syntaxError(13);
				break;
			case 44:
				iECode = checkInConstant(Sdate);
				if (iECode != 1) return syntaxError(13);
				break;
			case 45:
				iECode = checkInConstant(Stime);
				if (iECode != 1) return syntaxError(13);
				break;
			case 46:
				setOrderByColumnOrder(true);
				break;
			case 47:
				setOrderByColumnOrder(false);
				break;
			case 48:
				if (bAlterMode) bDropAlterMode = true;
				break;
			case 49:
				bTruncateTableMode = true;
				break;
			case 52:
				bAlterMode = true;
				break;
			case 55:
				bAlterTableRenameMode =  true;
				break;
			case 56:
				// Code 56 picks add, drop, alter or rename-column mode from the code before it:
				// 53, 48, 52 or 55.
				if (Left == 53) bAddColumnMode = true;
				else if (Left == 48) bDropColumnMode = true;
				else if (Left == 52) bAlterColumnMode = true;
				else if (Left == 55)
				{
					bAlterTableRenameMode = false;
					bAlterTableRenameColumnMode = true;
				}
				break;
			case 57:
				if (bWhereMode) iOperationWHERE = 6;
				else if (bHavingMode) iOperationHAVING = 6;
				break;
			case 58:
				// Start -1 marks that no constant range has been recorded yet for the new
				// operation 9 or 10.
				iInBetweenConstListStart = -1;
				if (bWhereMode) iOperationWHERE = 9;
				else if (bHavingMode) iOperationHAVING = 9;
				break;
			case 59:
				iInBetweenConstListStart = -1;
				if (bWhereMode) iOperationWHERE = 10;
				else if (bHavingMode) iOperationHAVING = 10;
				break;
			case 60:
				// Before FROM in a select, a code 60 token after code 11 only renames a column
				// alias. Everywhere else it must be a valid picture constant.
				if (bSelectMode && !bFromMode) {
					if (Left == 11) {
						changeLastColumnAlias(sWord.substring(1, sWord.length()-1));
					}
					break;
				}
				iECode = checkInConstant(Spicture);
				if (iECode != 1) return syntaxError(13);
				break;
			default:
				return syntaxError(13);
			}

			// Every accepted token becomes Left for the next pair check, is kept as a possible
			// function name, and is added to sSentense with a trailing blank.
			Left = Right;
			sFuncName = sWord;
			sSentense += sWord + sBlank;
		}
		// Stack entries are copied top first, writing from iPSWhereLen+1 upward. Index iZero is
		// included, so with iOSLenWhere = 2 entries 2, 1 and 0 are copied and iPSWhereLen grows by
		// 3.
		for (;iOSLenWhere >= iZero; iPSWhereLen++)
		{
			PolSeqWhere[iPSWhereLen + 1] = OpStackWhere[iOSLenWhere];
			iOSLenWhere--;
		}
		iOSLenWhere = iZero;
		for (;iOSLenHaving >= iZero; iPSHavingLen++)
		{
			PolSeqHaving[iPSHavingLen + 1] = OpStackHaving[iOSLenHaving];
			iOSLenHaving--;
		}
		iOSLenHaving = iZero;

		// The first matching mode in this order decides the kind. A select outranks every other
		// mode, and a select inside create-view mode gives kind 13. A select with no table is
		// error 13 unless bSelectFromView is set.
		if (bSelectMode)
		{
			if (bSelectFromView)
				iParseResult = 1;
			else if (alsSelectTableName.size() == 0)
				return syntaxError(13);
			if (bCreateViewMode)
				iParseResult = 13;
			else
				iParseResult = 1;
		}
		else if (bDeleteMode)
			iParseResult = 2;
		else if (bInsertMode)
			iParseResult = 3;
		else if (bCreateTableMode)
			iParseResult = 4;
		else if (bDropTableMode)
			iParseResult = 5;
		else if (bTruncateTableMode)
			iParseResult = 6;
		else if (bUpdateMode)
			iParseResult = 7;
		else if (bAddColumnMode)
			iParseResult = 9;
		else if (bDropColumnMode)
			iParseResult = 10;
		else if (bAlterTableRenameMode)
			iParseResult = 11;
		else if (bAlterTableRenameColumnMode)
			iParseResult = 12;
		else if (bDropViewMode)
			iParseResult = 14;

		// If iParseResult is still 0 because none of these modes was set, the result is error 27.
		if (iParseResult != 0) return 1;

		return syntaxError(27);
	}

/*
 * Runs a small SQL engine over text table files stored in sDirPath and named sDBFile + "." + table
 * name, where the first line holds the column list in parentheses and each later line is one
 * record with fields split by '|'. execSQL is the entry point: checkSQL fills the shared parse
 * state (iParseResult, the alsSelect* lists, lWhereOperationCount), and execSQL then dispatches to
 * one statement handler. The handlers share mutable buffers: the table A and B line, name, type
 * and join-key lists, and the scratch arrays partOfString*. So a read method must run before any
 * method that uses those buffers, and calls on one instance must not overlap.
 */

    /**
     * Returns true when the column list holds an entry whose table and column both match the
     * arguments, ignoring case; it stops at the first hit.
     */
    boolean checkColumnInTable(String sTableName, String sColName) {
        boolean result = false;
        for (int iR = iZero; iR < iAllSelectColumnsCount; iR++) {
            if (alsAllSelectColumnTable.get(iR).toLowerCase().contentEquals(sTableName.toLowerCase())) {
                if (alsAllSelectColumnName.get(iR).toLowerCase().contentEquals(sColName.toLowerCase())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Loads the whole table file into the table A buffers. The header line loses its first and
     * last characters (the parentheses) and is split on commas. Each definition is trimmed and
     * split on blanks, with the first token as the name and the second as the type. Every
     * remaining line is stored unparsed. If the file is empty, the buffers keep their earlier
     * contents. An IOException is shown as a toast and not passed up.
     */
    private void readTableAIntoBuffer(String sFileName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;

            line = reader.readLine();  // "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); // "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].trim().split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                }

                line = reader.readLine();
                lTableALine.clear();
                while (line != null) {
                    lTableALine.add(line);
                    line = reader.readLine();
                }
            }
            // The reader is closed only on the normal path.
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as the one-argument overload, but it stops early by decrementing the shared
     * iSelectCount once per stored record. Example: with iSelectCount = 3, three records are
     * stored and the count ends at 0. With iSelectCount at 1 or less on entry, only the first
     * record is stored.
     */
    private void readTableAIntoBuffer(String sFileName, int iSI) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;

            line = reader.readLine();  // "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); // "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].trim().split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                }

                line = reader.readLine();
                lTableALine.clear();
                // reads records until the select count runs out
                while (line != null) {
                    lTableALine.add(line);
                    iSelectCount = iSelectCount - 1;
                    if (iSelectCount > 0) {
                        line = reader.readLine();
                    } else {
                        break;
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads table A like readTableAIntoBuffer and also collects, for each record, the field of the
     * column named sColumnName (matched ignoring case) into lAJoinKeyData. If no header column
     * matches, iJoinKeyIndex stays -1 and the key list stays empty. If several columns match, the
     * last one wins.
     */
    private void readTableAIntoBufferAndCreateJoinVector(String sFileName, String sColumnName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;
            int iJoinKeyIndex = -1;

            line = reader.readLine();  /// "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama); //// "name char(12)"
                lTableAColumnName.clear();
                lTableAColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].trim().split(sBlank);
                    lTableAColumnName.add(partOfStringOne[0]);
                    lTableAColumnType.add(partOfStringOne[1]);
                    if (sColumnName.toLowerCase().contentEquals(partOfStringOne[0].toLowerCase())) {
                        iJoinKeyIndex = i;
                    }
                }
                line = reader.readLine();  //// record 1
                lAJoinKeyData.clear();
                lTableALine.clear();
                while (line != null) {
                    lTableALine.add(line);
                    // split takes a regex, so the pipe is wrapped in a character class to match a
                    // literal '|'; a bare "|" would split between every character.
                    partOfString = line.split("[|]", -1);
                    if (iJoinKeyIndex >= 0)
                        lAJoinKeyData.add(partOfString[iJoinKeyIndex]);

                    line = reader.readLine();

                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds lAJoinKeyData from the table A buffers without reading the file again, so a read of
     * table A must come first. The key column is found the same way as in the file-reading
     * variant: last match wins, and -1 leaves the key list empty.
     */
    private void createTableAKeyData(String sColumnName) {
        int iJoinKeyIndex = -1;
        lAJoinKeyData.clear();
        for (int i = iZero; i < lTableAColumnName.size(); i++) {
            if (sColumnName.toLowerCase().contentEquals(lTableAColumnName.get(i).toLowerCase()))
                iJoinKeyIndex = i;
        }
        for (int n = iZero; n < lTableALine.size(); n++) {
            partOfString = lTableALine.get(n).split("[|]", -1);
            if (iJoinKeyIndex >= 0)
                lAJoinKeyData.add(partOfString[iJoinKeyIndex]);
        }
    }

    /**
     * Table B counterpart of readTableAIntoBufferAndCreateJoinVector. It fills the lTableB*
     * buffers and lBJoinKeyData using the same header and record parsing.
     */
    private void readTableBIntoBufferAndCreateJoinVector(String sFileName, String sColumnName) {
        try {
            File file = new File(sDirPath, sDBFile + "." + sFileName);
            BufferedReader reader = new BufferedReader(new FileReader(file.getAbsolutePath()));
            String line;
            int iJoinKeyIndex = -1;

            line = reader.readLine();  /// "(name char(12), phone char(12))"
            if (line != null) {
                String s = line.substring(1, line.length() - 1);
                partOfString = s.split(sKama);  //// "name char(12)"
                lTableBColumnName.clear();
                lTableBColumnType.clear();
                for (int i = iZero; i < partOfString.length; i++) {
                    partOfStringOne = partOfString[i].trim().split(sBlank);
                    lTableBColumnName.add(partOfStringOne[0]);
                    lTableBColumnType.add(partOfStringOne[1]);
                    if (sColumnName.toLowerCase().contentEquals(partOfStringOne[0].toLowerCase())) {
                        iJoinKeyIndex = i;
                    }
                }
                line = reader.readLine(); //// record 1
                lBJoinKeyData.clear();
                lTableBLine.clear();
                while (line != null) {
                    lTableBLine.add(line);
                    partOfString = line.split("[|]", -1);
                    if (iJoinKeyIndex >= 0)
                        lBJoinKeyData.add(partOfString[iJoinKeyIndex]);

                    line = reader.readLine();

                }
            }
            reader.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rewrites the select-column lists so that each * entry becomes real columns and every other
     * entry is copied unchanged. Returns 35 when * is mixed with a function code from 1 to 6, or
     * when * carries an unknown function, and 1 on success. It reads the column list from the
     * structure of the first FROM table, so it depends on getTableStructByName returning the
     * parenthesized header line.
     */
    private int openStars() {
        List<String> lRColumnNameN = new ArrayList<>();
        List<String> lRColumnAliasN = new ArrayList<>();
        List<String> lRColumnTableN = new ArrayList<>();
        List<String> lRColumnTypeN = new ArrayList<>();
        List<Integer> lRIndexColumnInJoinedDatasetN = new ArrayList<>();
        List<Integer> lRColumnFunctionN = new ArrayList<>();
        List<Integer> lIndexFuncParameterInJoinedDatasetN = new ArrayList<>();
        ///////////////////////////////////////////////////////
        String sInputTableName = alsSelectTableName.get(0);
        //////// read string/record of column definition from table file into buffer
        //// "(name char(12), phone char(12))"
        String sTableStruct = getTableStructByName(sInputTableName);
        // Example: "(name char(12), phone char(12))" becomes the entries "name char(12)" and "
        // phone char(12)". The leading blank is why each entry is trimmed before it is split
        // below.
        partOfString = sTableStruct.substring(1, sTableStruct.length() - 1).split(sKama); /// "name char(12)"
        //// expand * into the table's columns, copy all other columns as they are
        for (int n = iZero; n < alsSelectColumnName.size(); n++) {
            // A * entry with no function expands to columns; a * entry with iCOUNT becomes a
            // single count column.
            if (alsSelectColumnName.get(n).contentEquals("*")) {
                ///// for SELECT * and SELECT count(*) ///////////////////
                if (alsSelectColumnFunction.get(n) == iNONE) {
                    ///////// throw error when in select stuff like select *, avg(column) ...
                    int iError = 0;
                    for (int e = iZero; e < alsSelectColumnName.size(); e++) {
                        // The check scans all select columns, not just later ones, so "avg(x), *"
                        // is rejected just like "*, avg(x)".
                        if (alsSelectColumnFunction.get(e) > iNONE && alsSelectColumnFunction.get(e) < iLOWER) {
                            iError = 1;
                            break;
                        }
                    }
                    if (iError != 1) {
                        ////////assemble select columns - from either buffer or Joined Output////////////////////////
                        if (iJoinColmnsCount <= 0) {
                            // array of partOfString has all columns and individual name and type
                            for (int i = iZero; i < partOfString.length; i++) {
                                partOfStringOne = partOfString[i].trim().split(sBlank);
                                lRColumnNameN.add(partOfStringOne[0]);
                                lRColumnTableN.add(sInputTableName);
                                lRColumnAliasN.add(partOfStringOne[0]);
                                lRColumnTypeN.add("");
                                lRIndexColumnInJoinedDatasetN.add(-1);
                                lRColumnFunctionN.add(iNONE);
                                lIndexFuncParameterInJoinedDatasetN.add(-1);
                            }
                        } else {
                            for (int i = iZero; i < alsAllSelectColumnName.size(); i++) {
                                lRColumnNameN.add(alsAllSelectColumnName.get(i));
                                lRColumnTableN.add(alsAllSelectColumnTable.get(i));
                                lRColumnAliasN.add(alsAllSelectColumnName.get(i));
                                lRColumnTypeN.add(alsAllSelectColumnType.get(i));
                                lRIndexColumnInJoinedDatasetN.add(i);
                                lRColumnFunctionN.add(iNONE);
                                lIndexFuncParameterInJoinedDatasetN.add(-1);
                            }
                        }
                    } else {
                        return 35;
                    }
                } else if (alsSelectColumnFunction.get(n) == iCOUNT) {
                    // count(*) is tied to the table's first column. Example: for the header above
                    // with no alias given, the alias becomes "count(name)". The type is "int" and
                    // the function code is 1.
                    partOfStringOne = partOfString[0].trim().split(sBlank);
                    lRColumnNameN.add(partOfStringOne[0]);
                    lRColumnTableN.add(sInputTableName);
                    // A supplied alias is kept only when it is non-empty and differs, ignoring
                    // case, from the column name (which is "*" here).
                    if (alsSelectColumnAlias.get(n).length() != 0 && !alsSelectColumnAlias.get(n).toLowerCase().contentEquals(alsSelectColumnName.get(n).toLowerCase())) {
                        lRColumnAliasN.add(alsSelectColumnAlias.get(n));
                    } else
                        lRColumnAliasN.add("count(" + partOfStringOne[0] + sRBr);
                    lRColumnTypeN.add(Sint);
                    lRIndexColumnInJoinedDatasetN.add(-1);
                    lRColumnFunctionN.add(iCOUNT);
                    lIndexFuncParameterInJoinedDatasetN.add(-1);
                } else {
                    return 35;
                }
            } else { /// not star
                lRColumnNameN.add(alsSelectColumnName.get(n));
                lRColumnTableN.add(alsSelectColumnTable.get(n));
                lRColumnAliasN.add(alsSelectColumnAlias.get(n));
                lRColumnTypeN.add(alsSelectColumnType.get(n));
                lRIndexColumnInJoinedDatasetN.add(alsSelectColumnIndexInJoinedDataset.get(n));
                lRColumnFunctionN.add(alsSelectColumnFunction.get(n));
                lIndexFuncParameterInJoinedDatasetN.add(alsSelectColumnFunctionParameter.get(n));
            }
        }  /// for
        /// replace the select column definitions with the expanded ones
        alsSelectColumnName.clear();
        alsSelectColumnAlias.clear();
        alsSelectColumnTable.clear();
        alsSelectColumnType.clear();
        alsSelectColumnIndexInJoinedDataset.clear();
        alsSelectMathExprRecordIndex.clear();
        alsSelectColumnFunction.clear();
        alsSelectColumnFunctionParameter.clear();
        alsSelectColumnMathExprCalcResult.clear();
        for (int n = iZero; n < lRColumnNameN.size(); n++) {
            alsSelectColumnName.add(lRColumnNameN.get(n));
            alsSelectColumnAlias.add(lRColumnAliasN.get(n));
            alsSelectColumnTable.add(lRColumnTableN.get(n));
            alsSelectColumnType.add(lRColumnTypeN.get(n));
            alsSelectColumnIndexInJoinedDataset.add(lRIndexColumnInJoinedDatasetN.get(n));
            alsSelectMathExprRecordIndex.add(-1);
            alsSelectColumnFunction.add(lRColumnFunctionN.get(n));
            alsSelectColumnFunctionParameter.add(lIndexFuncParameterInJoinedDatasetN.get(n));
            alsSelectColumnMathExprCalcResult.add("");
        }

        return 1;
    }

    /**
     * Handles DELETE FROM. Returns 66 when there is no WHERE clause, so an unqualified delete
     * never reaches the table. Otherwise it returns the result of WhereSemanticsCheck, and it
     * loads and rewrites the table only when that result is 1.
     */
    int doCheckAndDeleteSQLDeleteFrom(int iStatementIndex) {
        int iTryResult = 0;

        if (lWhereOperationCount == 0) {
            return 66;
        } else {
            iTryResult = WhereSemanticsCheck();
            if (iTryResult == 1) {
                // An empty key column name matches no header column, so only the record lines are
                // loaded and no join-key data is built.
                readTableAIntoBufferAndCreateJoinVector(alsSelectTableName.get(0), "");
                deleteRecordsFromBufferThenSave(iStatementIndex);
            }
        }
        return iTryResult;
    }

    /**
     * Marks each buffered record as kept (its index) or dropped (-1), depending on
     * checkWHERECondition, then empties the table file and writes back only the kept lines in
     * their original order. The buffers are cleared afterwards. It always returns 1, even when
     * clearTheTable fails and nothing is rewritten.
     */
    int deleteRecordsFromBufferThenSave(int iSI) {
        for (int n = iZero; n < lTableALine.size(); n++) {
            partOfRow = lTableALine.get(n).split("[|]", -1);
            if (checkWHERECondition()) {
                iRecordsIndexList.add(-1);
            } else {
                iRecordsIndexList.add(n);
            }
        }
        String sOutputTableName = alsSelectTableName.get(0);
        if (clearTheTable(sOutputTableName)) {
            for (int n = iZero; n < lTableALine.size(); n++) {
                if (iRecordsIndexList.get(n) >= 0)
                    writeToFile(sDirPath, sDBFile + "." + sOutputTableName, lTableALine.get(n));
            } /// for
        }
        lTableALine.clear();
        iRecordsIndexList.clear();
        return 1;
    }

    /**
     * Handles TRUNCATE TABLE: returns 1 when the table was cleared, 18 when clearing failed and 5
     * when not connected.
     */
    int doCheckAndTruncateSQLTruncateTable(int iStatementIndex) {
        String sOutputTableName = alsSelectTableName.get(0);
        if (bConnected) {
            if (clearTheTable(sOutputTableName)) {
                return 1;
            } else {
                return 18;
            }
        } else
            return 5;
    }

    /**
     * Parses sQuery with checkSQL and acts on iParseResult. Codes 2–12 and 14 go to the matching
     * DDL or DML handler. Codes 1 and 13 take the SELECT path, which covers system-table and
     * system-view listings, selecting from a view, and plain SELECT with optional INTO targets and
     * CREATE VIEW. It returns 9 when not connected, and otherwise the parse or handler result.
     */
    public int execSQL(int iSI, String sQuery) {
        int iTry = 1;

        if (bConnected) {
            iTry = checkSQL(iSI, sQuery);
            if (iTry == 1) {
                if (iParseResult != 1 && iParseResult != 13) {
                    if (iParseResult == 2) {
                        iTry = doCheckAndDeleteSQLDeleteFrom(iSI);
                    } else if (iParseResult == 3) {
                        iTry = doCheckAndInsertSQLInsertInto(iSI);
                    } else if (iParseResult == 4) {
                        iTry = doCheckAndCreateSQLCreateTable(iSI);
                    } else if (iParseResult == 9) {
                        iTry = doCheckSQLAndAddColumn(iSI);
                    } else if (iParseResult == 10) {
                        iTry = doCheckSQLAndDropColumn(iSI);
                    } else if (iParseResult == 5) {
                        iTry = doCheckAndDropSQLDropTableOrView(iSI, 1); //// 1 - drop table; 0 - drop view
                    } else if (iParseResult == 6) {
                        iTry = doCheckAndTruncateSQLTruncateTable(iSI);
                    } else if (iParseResult == 7) {
                        iTry = doCheckAndUpdateSQLUpdate(iSI);
                    } else if (iParseResult == 11) {
                        iTry = doCheckAndRenameSQLRenameTable();
                    } else if (iParseResult == 12) {
                        iTry = doCheckAndRenameSQLRenameColumn();
                    } else if (iParseResult == 14) {
                        iTry = doCheckAndDropSQLDropTableOrView(iSI, 0); //// 1 - drop table; 0 - drop view
                    }
                }
                //// SELECT, or the SELECT part of a CREATE VIEW
                else if (checkSYStables(iSI)) {
                    createTableListReport(iSI);
                } else if (checkSYSviews(iSI)) {
                    createViewListReport(iSI);
                } else { //// "SELECT * FROM VIEW ...
                    // A view can be queried only as "SELECT * FROM view" with no other table. The
                    // stored view text is then run as a new query with statement index 1. Codes:
                    // 55 for an empty view definition, 60 for anything other than a single *, 59
                    // for several tables.
                    if (bSelectFromView) {
                        if (alsSelectTableName.size() == 1) { //// a view can only be selected from alone
                            if (alsSelectColumnName.size() == 1 && alsSelectColumnName.get(0).contentEquals("*")) {
                                String sViewQuery = getViewByName(alsSelectTableName.get(0).trim());
                                if (sViewQuery.length() > 0) {
                                    return execSQL(1, sViewQuery);
                                } else
                                    return 55;
                            } else
                                return 60;
                        } else
                            return 59;
                    }
                    iTry = doCheckSQLSelectFrom(iSI);
                    if (iTry == 1) {
                        selectSQLData(iSI);
                        ///// preliminary loop through SELECT INTO tables - check for pre-existence/////////
                        for (int a = iZero; a < alsSelectIntoTableName.size(); a++) {
                            if ((new File(sDirPath, sDBFile + "." + alsSelectIntoTableName.get(a))).exists()) {
                                return 61;
                            }
                        }
                        // Targets are filled in order, and the first failure stops the rest;
                        // earlier targets stay created.
                        for (int a = iZero; a < alsSelectIntoTableName.size(); a++) {
                            iTry = checkAndCopyDataIntoNewTable(iSI, alsSelectIntoTableName.get(a));
                            if (iTry != 1)
                                break;
                        }
                        // For CREATE VIEW, the SELECT above has already run successfully, and the
                        // view is stored from the full query text. Its result replaces any INTO
                        // result.
                        if (iParseResult == 13) {
                            iTry = doCreateViewSQLCreateView(sQuery);
                        }
                        return iTry;
                    }
                }
            }
        } else {
            iTry = 9;
        }
        return iTry;
    }

    /**
     * Sorts the list that matches the column type, ignoring case: "int" uses IntegersSortList,
     * "numeric" uses NumericsSortList, and any other type uses StringsSortList. bAsc picks the
     * comparator direction. Each entry's key is then appended to iIndexOut in sorted order. Lists
     * with 0 or 1 entries are not sorted but still copied.
     */
    void sortIt(String sType, boolean bAsc) {
        if (sType.toLowerCase().contentEquals(Sint)) {
            if (IntegersSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(IntegersSortList, Comparators.INT_ASC);
                else
                    Collections.sort(IntegersSortList, Comparators.INT_DESC);
            }
            for (int n = 0; n < IntegersSortList.size(); n++) {
                iIndexOut.add(IntegersSortList.get(n).key);
            }
        } else if (sType.toLowerCase().contentEquals(Snumeric)) {
            if (NumericsSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(NumericsSortList, Comparators.NUM_ASC);
                else
                    Collections.sort(NumericsSortList, Comparators.NUM_DESC);
            }
            for (int n = 0; n < NumericsSortList.size(); n++) {
                iIndexOut.add(NumericsSortList.get(n).key);
            }
        } else {
            if (StringsSortList.size() > 1) {
                if (bAsc)
                    Collections.sort(StringsSortList, Comparators.NAME_ASC);
                else
                    Collections.sort(StringsSortList, Comparators.NAME_DESC);
            }
            for (int n = 0; n < StringsSortList.size(); n++) {
                iIndexOut.add(StringsSortList.get(n).key);
            }
        }
        ///// clean up all three sorting lists
        IntegersSortList.clear();
        NumericsSortList.clear();
        StringsSortList.clear();
    }

/*
 * Checks a parsed SELECT for meaning and then runs it. doCheckSQLSelectFrom checks the parse
 * results held in shared parallel lists (FROM tables and aliases, select items, join conditions,
 * ORDER BY items) and returns 1 or a numeric error code. On the way it rewrites aliases to table
 * names and fills in column types and indexes. selectSQLData relies on those resolved lists to
 * load the first table, or to chain the joins into the table-A buffer, and then builds the result
 * columns. lDBObjects entries have the form "name|struct"; a struct that starts with "(" separates
 * table entries from the rest in the lookup and list reports.
 */

	/**
	 * Runs the checks in a fixed order and stops at the first error code; 1 means the query is
	 * valid and the lists are resolved for selectSQLData.
	 */
	int doCheckSQLSelectFrom(int iDBType) {
		iAgregateCount = iZero;
		if (bConnected) {
			if (!checkTablesExist())
				return 18; // 'No such table specified'
		} else
			return 5; // 'Data base not connected';
		for (int i = iZero; i < alsSelectColumnName.size(); i++) {
			boolean b = false;
			// Holds the select item's table qualifier, not its column name; it is lowercased and
			// compared exactly with the stored names and aliases.
			String sTableQualifier = alsSelectColumnTable.get(i).toLowerCase();
			int iFunctionID = alsSelectColumnFunction.get(i);
			if (iFunctionID > iZero && iFunctionID <= iPART)
				iAgregateCount = iAgregateCount + 1;
			// A qualifier is matched first as a table name and then as an alias; an alias match is
			// replaced by its table name, so later steps see only table names.
			if (sTableQualifier.length() > iZero) {
				for (int j = iZero; j < iSelectTablesCount; j++) {
					if (sTableQualifier.contentEquals(alsSelectTableName.get(j))) {
						b = true;
						break;
					}
				}
				if (!b) {
					for (int j = iZero; j < iSelectTablesCount; j++) {
						if (sTableQualifier.contentEquals(alsSelectTableAlias.get(j))) {
							alsSelectColumnTable.set(i, alsSelectTableName.get(j));
							b = true;
							break;
						}
					}
				}
			} else {
				// An unqualified column is bound to the first FROM table, with no check that it
				// exists there.
				alsSelectColumnTable.set(i, alsSelectTableName.get(0));
				b = true;
			}
			if (!b)
				return 20; // 'no such table in FROM clause';
		}


		// Example: "SELECT a, count(b)" without GROUP BY counts 1 aggregate against 2 items, so it
		// returns 33. With GROUP BY it passes. "SELECT a GROUP BY a" has no aggregate and returns
		// 34.
		if (iAgregateCount > iZero) {
			if (iAgregateCount != (alsSelectColumnName.size()) &&
					!bGroupByClause)
				return 33; // "Full aggregate must have no columns !";
		} else {
			if (bGroupByClause)
				return 34; //'GROUP BY clause using without agregate!';
		}

		createAllSelectColumnsList();

		int iCheckStar=openStars();
		if(iCheckStar!=1)return iCheckStar;

		// Types must be known before the function-type check below reads alsSelectColumnType.
		if(!findTypeAndIndexForSelectColumns())
			return 11;
		for (int i = iZero; i < alsSelectColumnName.size(); i++) {
			int iFunctionID = alsSelectColumnFunction.get(i);
			String sType = alsSelectColumnType.get(i).toLowerCase();
			// 'Agregate function are not applicable for using type!
			if (iFunctionID > iZero) {
				// Function 1 accepts any type. IDs 2..6 need int or numeric, 7..11 need varchar or
				// picture, 12..14 need date and 15..17 need time. IDs above 17 are not checked
				// here.
				if (iFunctionID <= iPART) { // Agregates
					if (iFunctionID > iCOUNT) {
						if (!sType.contentEquals(Sint) && !sType.contentEquals(Snumeric)) {
							return 46;
						}
					}
				} else {
					if (iFunctionID > iPART && iFunctionID < iYEAR) {
						if (!sType.contentEquals(Svarchar) && !sType.contentEquals(Spicture)) {
							return 46;
						}
					} else {
						if (iFunctionID > iLENGTH && iFunctionID <= iDAY) {
							if (!sType.contentEquals(Sdate)) {
								return 46;
							}
						}
						if (iFunctionID > iDAY && iFunctionID <= iSECOND) {
							if (!sType.contentEquals(Stime)) {
								return 46;
							}
						}
					}

				}
			}
		}

		int iCheckJOIN = checkJoinColumns();
		if (iCheckJOIN != 1) {
			return iCheckJOIN;
		} else {
			// Rewrites aliases in the last join condition to table names; several tables need that
			// condition to join the last of them.
			if (bCheckJOIN() != 1 && iSelectTablesCount > 1) return 21;
		}
		int iCheckSemanticsWhere = WhereSemanticsCheck();
		if (iCheckSemanticsWhere != 1) {
			return iCheckSemanticsWhere;
		}
		int iCheckSemanticsHaving = checkSEMANTICSconditionHAVING();
		if (iCheckSemanticsHaving != 1) {
			return iCheckSemanticsHaving;
		}
		// Unqualified ORDER BY items take the first FROM table, the same rule used for select
		// items above.
		for (int i = iZero; i < lOrderByColumnTable_OrInsertUpdateConst.size(); i++) {
			if (lOrderByColumnTable_OrInsertUpdateConst.get(i).length() == iZero) {
				lOrderByColumnTable_OrInsertUpdateConst.set(i, alsSelectTableName.get(0));
			}
		}
		// Each ORDER BY item is matched first against plain columns, then against function items.
		// In each pass it matches by alias (case-insensitive) or by name plus table. The first
		// match records type, select index and function ID. No match returns 14.
		for (int i = iZero; i < lOrderByColumnName_OrInsertUpdateType.size(); i++) {
			boolean bCheck = false;
			for (int j = iZero; j < alsSelectColumnName.size(); j++) {
				if (alsSelectColumnFunction.get(j) == iNONE) {
					if (alsSelectColumnAlias.get(j).toLowerCase()
							.contentEquals(lOrderByColumnName_OrInsertUpdateType.get(i).toLowerCase())) {
						bCheck = true;
						lOrderByColumnType.set(i, alsSelectColumnType.get(j).toLowerCase());
						iOrderByColumnIndex.set(i, j);
						iOrderByColumnFunction.set(i, alsSelectColumnFunction.get(j));
						break;
					} else {
						if (alsSelectColumnName.get(j).contentEquals(
								lOrderByColumnName_OrInsertUpdateType.get(i).toLowerCase()) &&
								alsSelectColumnTable.get(j).contentEquals(
										lOrderByColumnTable_OrInsertUpdateConst.get(i).toLowerCase())) {
							bCheck = true;
							lOrderByColumnType.set(i, alsSelectColumnType.get(j).toLowerCase());
							iOrderByColumnIndex.set(i, j);
							iOrderByColumnFunction.set(i, (alsSelectColumnFunction.get(j)));
							break;
						}
					}
				}
			}
			if (!bCheck) { // try in agregates
				for (int j = iZero; j < alsSelectColumnName.size(); j++) {
					if (alsSelectColumnFunction.get(j) > iNONE) {
						if (alsSelectColumnAlias.get(j).toLowerCase().contentEquals(
								lOrderByColumnName_OrInsertUpdateType.get(i).toLowerCase())) {
							bCheck = true;
							lOrderByColumnType.set(i, alsSelectColumnType.get(j).toLowerCase());
							iOrderByColumnFunction.set(i, (alsSelectColumnFunction.get(j)));
							iOrderByColumnIndex.set(i, j);
							break;
						} else {
							if (alsSelectColumnName.get(j).toLowerCase().contentEquals(
									lOrderByColumnName_OrInsertUpdateType.get(i).toLowerCase()) &&
									alsSelectColumnTable.get(j).toLowerCase().contentEquals(
											lOrderByColumnTable_OrInsertUpdateConst.get(i).toLowerCase())) {
								bCheck = true;
								lOrderByColumnType.set(i, alsSelectColumnType.get(j));
								iOrderByColumnFunction.set(i, (alsSelectColumnFunction.get(j)));
								iOrderByColumnIndex.set(i, j);
								break;
							}
						}
					}
				}
			}
			if (!bCheck) {
				return 14; // no such column'
			}
		}
		// Compares the recorded indexes pairwise; two equal indexes return 39.
		for (int i = iZero; i < iOrderByColumnIndex.size(); i++) {
			for (int j = i + 1; j < iOrderByColumnIndex.size(); j++) {
				if (iOrderByColumnIndex.get(i) == iOrderByColumnIndex.get(j)) {
					return 39;
				}
			}
		}
		return 1;
	}

	/**
	 * Returns 1 or the first error found. Aliases are rewritten to table names. Both sides in one
	 * table give 63, an empty side table gives 64 and an unknown column gives 65. Type mismatch
	 * gives 62, and a table missing from FROM gives 64.
	 */
	private int checkJoinColumns() {
		for (int i = iZero; i < iSelectTablesCount; i++) {
			for (int j = iZero; j < iJoinColmnsCount; j++) {
				if (alsSelectTableAlias.get(i).contentEquals(
						alsTableJoinAColumnTable.get(j).toLowerCase())) {
					alsTableJoinAColumnTable.set(j, alsSelectTableName.get(i));
				}
				if (alsSelectTableAlias.get(i).contentEquals(
						alsTableJoinBColumnTable.get(j).toLowerCase())) {
					alsTableJoinBColumnTable.set(j, alsSelectTableName.get(i));
				}
			}
		}
		for (int i = iZero; i < iJoinColmnsCount; i++) {
			if (alsTableJoinAColumnTable.get(i).toLowerCase().contentEquals(
					alsTableJoinBColumnTable.get(i).toLowerCase())) {
				return 63;
			}
		}
		for (int i = iZero; i < iJoinColmnsCount; i++) {
			if (alsTableJoinAColumnTable.get(i).length() == iZero) {
				return 64;
			}
			if (alsTableJoinBColumnTable.get(i).length() == iZero) {
				return 64;
			}
			boolean bColumnExists = false;
			// The column name and its table are matched, and the first match in
			// alsAllSelectColumnName supplies the type.
			for (int j = iZero; j < alsAllSelectColumnName.size(); j++) {

				if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsTableJoinAColumn.get(i).toLowerCase())
						&& alsAllSelectColumnTable.get(j).contentEquals(alsTableJoinAColumnTable.get(i).toLowerCase())) {
					alsTableJoinAColumnType.set(i, alsAllSelectColumnType.get(j));
					bColumnExists = true;
					break;
				}
			}
			if (!bColumnExists) {
				return 65;
			}
			bColumnExists = false;
			for (int j = iZero; j < alsAllSelectColumnName.size(); j++) {
				if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsTableJoinBColumn.get(i).toLowerCase())
						&& alsAllSelectColumnTable.get(j).contentEquals(alsTableJoinBColumnTable.get(i).toLowerCase())) {
					alsTableJoinBColumnType.set(i, alsAllSelectColumnType.get(j));
					bColumnExists = true;
					break;
				}
			}
			if (!bColumnExists) {
				return 65;
			}
		}
		for (int i = iZero; i < alsTableJoinAColumnType.size(); i++) {
			if (!alsTableJoinAColumnType.get(i).contentEquals(
					alsTableJoinBColumnType.get(i))) {
				return 62;
			}
		}
		// Orders each condition so side A is the table listed earlier in FROM. Example: for "FROM
		// t1, t2" with t2.x = t1.y, A lands at index 1 and B at 0, so they swap to t1.y = t2.x.
		// The types need no swap because the loop above made them equal.
		for (int i = iZero; i < iJoinColmnsCount; i++) {
			int iIndex1 = -1;
			int iIndex2 = -1;
			for (int j = iZero; j < iSelectTablesCount; j++) {
				if (alsSelectTableName.get(j).contentEquals(
						alsTableJoinAColumnTable.get(i).toLowerCase())) {
					iIndex1 = j;
					break;
				}
			}
			for (int j = iZero; j < iSelectTablesCount; j++) {
				if (alsSelectTableName.get(j).contentEquals(
						alsTableJoinBColumnTable.get(i).toLowerCase())) {
					iIndex2 = j;
					break;
				}
			}
			if (iIndex1 < 0 || iIndex2 < 0) {
				return 64;
			}
			if (iIndex2 < iIndex1) {
				String swap = alsTableJoinAColumnTable.get(i);
				alsTableJoinAColumnTable.set(i, alsTableJoinBColumnTable.get(i));
				alsTableJoinBColumnTable.set(i, swap);
				swap = alsTableJoinAColumn.get(i);
				alsTableJoinAColumn.set(i, alsTableJoinBColumn.get(i));
				alsTableJoinBColumn.set(i, swap);
			}
		}
		return 1;

	}


	/**
	 * Returns the struct part of the first table entry whose name matches the trimmed argument
	 * (case-insensitive), or "" when none matches. Every entry must contain a '|'.
	 */
	private String getTableStructByName(String sName) {
		for (int i = iZero; i < lDBObjects.size(); i++) {
			partOfString = lDBObjects.get(i).split("[|]");
			if (partOfString[1].startsWith(sLBr) &&
					partOfString[0].toLowerCase().contentEquals(sName.toLowerCase().trim())) {
				return partOfString[1];
			}
		}
		return "";
	}

	/**
	 * Requires a successful doCheckSQLSelectFrom, since it reads table names and types resolved
	 * there.
	 */
	public void selectSQLData(int iDBType) {

		// The first join loads table A with its key. Each later join only rebuilds the key on the
		// accumulated A data for its own A column. Every join then loads B and merges it into A,
		// using an integer join when the type is int and a string join otherwise.
		if (alsTableJoinAColumnTable.size() > 0) {
			for (int i = iZero; i < alsTableJoinAColumnTable.size(); i++) {
				if (i == 0) {
					readTableAIntoBufferAndCreateJoinVector(
							alsTableJoinAColumnTable.get(i).toLowerCase(),
							alsTableJoinAColumn.get(i).toLowerCase());
				} else {
					createTableAKeyData(alsTableJoinAColumn.get(i).toLowerCase());
				}
				readTableBIntoBufferAndCreateJoinVector(
						alsTableJoinBColumnTable.get(i).toLowerCase(),
						alsTableJoinBColumn.get(i).toLowerCase());
				if (alsTableJoinAColumnType.get(i).contentEquals(Sint)) {
					createOnItegerJoinTableIntoTableA();
				} else {
					createOnStringJoinTableIntoTableA();
				}
			}
		} else {
			// Without joins only the first FROM table is read, limited to iSelectCount when that
			// count is not 0.
			if (iSelectCount == 0) {
				readTableAIntoBuffer(alsSelectTableName.get(0));
			} else {

				readTableAIntoBuffer(alsSelectTableName.get(0), iSelectCount);
			}
		}
		createSelectColumnsTable(iDBType);
		// Clears the sort buffers and the output index list after the result is built, so the next
		// query starts empty.
		IntegersSortList.clear();
		NumericsSortList.clear();
		StringsSortList.clear();
		iIndexOut.clear();
	}

	// Resolves the tables of the last join condition against the FROM list;
	// returns 1 when they are found, 21 otherwise (also with fewer than two tables or no join
	// condition).
	int bCheckJOIN() {
		// The last FROM table must match one side of the last join condition, first by name and
		// then by alias, in that order of branches. The other side must match an earlier table by
		// name, or by alias, in which case it is rewritten to that table's name. Example: for
		// "FROM a, b x" with x.id = a.id, "b" matches neither side, alias "x" matches side A, and
		// side B "a" matches table 0, so the result is 1.
		boolean bFound = false;

		if (iSelectTablesCount > 1 && iJoinColmnsCount > 0) {
			bFound =
			alsSelectTableName.get(iSelectTablesCount - 1).contentEquals(
					(alsTableJoinAColumnTable.get(iJoinColmnsCount -
							1).toLowerCase()));
			if (bFound) {
				bFound = false;
				for (int j = iZero; j < iSelectTablesCount - 1; j++) {
					bFound = alsSelectTableName.get(j).contentEquals(
							(alsTableJoinBColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
					if (bFound)
						break;
				}
				if (!bFound) {
					for (int j = iZero; j < iSelectTablesCount - 1; j++) {
						bFound = alsSelectTableAlias.get(j).contentEquals(
								(alsTableJoinBColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
						if (bFound) {
							alsTableJoinBColumnTable.set(iJoinColmnsCount - 1, (alsSelectTableName.get(j)));
							break;
						}
					}
				}
			} else {
				bFound = alsSelectTableName.get(iSelectTablesCount - 1).contentEquals(
						(alsTableJoinBColumnTable.get(iJoinColmnsCount -
								1).toLowerCase()));
				if (bFound) {
					bFound = false;
					for (int j = iZero; j < iSelectTablesCount - 1; j++) {
						bFound = alsSelectTableName.get(j).contentEquals(
								(alsTableJoinAColumnTable.get(iJoinColmnsCount -
										1).toLowerCase()));
						if (bFound)
							break;
					}
					if (!bFound) {
						for (int j = iZero; j < iSelectTablesCount - 1; j++) {
							bFound = alsSelectTableAlias.get(j).contentEquals(
									(alsTableJoinAColumnTable.get(iJoinColmnsCount -
											1).toLowerCase()));
							if (bFound) {
								alsTableJoinAColumnTable.set(iJoinColmnsCount - 1, (alsSelectTableName.get(j)));
								break;
							}
						}
					}
				} else {
					bFound = alsSelectTableAlias.get(iSelectTablesCount - 1).contentEquals(
							(alsTableJoinAColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
					if (bFound) {
						bFound = false;
						for (int j = iZero; j < iSelectTablesCount - 1; j++) {
							bFound =
									alsSelectTableName.get(j).contentEquals
											((alsTableJoinBColumnTable.get(iJoinColmnsCount - 1)).toLowerCase());
							if (bFound)
								break;
						}
						if (!bFound) {
							for (int j = iZero; j < iSelectTablesCount - 1; j++) {
								bFound = alsSelectTableAlias.get(j).contentEquals(
										(alsTableJoinBColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
								if (bFound) {
									alsTableJoinBColumnTable.set(iJoinColmnsCount - 1, (alsSelectTableName.get(j)));
									break;
								}
							}
						}
					} else {
						bFound = alsSelectTableAlias.get(iSelectTablesCount - 1).contentEquals(
								(alsTableJoinBColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
						if (bFound) {

							bFound = false;
							for (int j = iZero; j < iSelectTablesCount - 1; j++) {
								bFound = alsSelectTableName.get(j).contentEquals(
										(alsTableJoinAColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
								if (bFound)
									break;
							}
							if (!bFound) {
								for (int j = iZero; j < iSelectTablesCount - 1; j++) {
									bFound = alsSelectTableAlias.get(j).contentEquals(
											(alsTableJoinAColumnTable.get(iJoinColmnsCount - 1).toLowerCase()));
									if (bFound) {
										alsTableJoinAColumnTable.set(iJoinColmnsCount - 1, (alsSelectTableName.get(j)));
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		if (!bFound) {
			return 21;
		} else {
			return 1;
		}
	}

	private boolean checkSYStables(int iDBType) {
		// True only when the sole FROM table is named exactly "systables".
		return iSelectTablesCount == 1 && (alsSelectTableName.get(0).contentEquals("systables"));
	}

	private boolean checkSYSviews(int iDBType) {
		// True only when the sole FROM table is named exactly "sysviews".
		return iSelectTablesCount == 1 && (alsSelectTableName.get(0).contentEquals("sysviews"));
	}

	/**
	 * Adds every table entry, kept as the whole "name|struct" string, and declares two varchar
	 * result columns, Name and Struct, in that order.
	 */
	private void createTableListReport(int iDBType) {
		String sTableName = "";
		for (int i = iZero; i < lDBObjects.size(); i++) {
			sTableName = lDBObjects.get(i);
			partOfString = sTableName.split("[|]");
			if (partOfString[1].startsWith(sLBr)) {
				lData1.add(sTableName);
			}
		}
		lColumnAlias1.add(sName);
		lColumn1.add(sName);
		lType1.add(Svarchar);
		lColumnAlias1.add(sStruct);
		lColumn1.add(sStruct);
		lType1.add(Svarchar);
	}

	/**
	 * The same as the table report but for entries whose struct does not start with "(", using the
	 * same two columns.
	 */
	private void createViewListReport(int iDBType) {
		String sViewName = "";
		for (int i = iZero; i < lDBObjects.size(); i++) {
			sViewName = lDBObjects.get(i);
			partOfString = sViewName.split("[|]");
			if (!partOfString[1].startsWith(sLBr)) {
				lData1.add(sViewName);
			}
		}
		lColumnAlias1.add(sName);
		lColumn1.add(sName);
		lType1.add(Svarchar);
		lColumnAlias1.add(sStruct);
		lColumn1.add(sStruct);
		lType1.add(Svarchar);
	}

/*
 * Evaluates parsed HAVING conditions against one delimited row, drops columns from a table, and
 * records views. It also creates table files and counts or lists the tables and views held in
 * memory. The class keeps its state in parallel lists, one entry per HAVING operation, plus a
 * postfix sequence of those operations. Most methods split into the shared partOfString arrays, so
 * any call overwrites what the previous one left there. Persistence goes through writeToFile,
 * deleteFile, readTableAIntoBuffer and reCreateDB, with sDirPath and sDBFile naming the storage
 * location.
 */
	

	/**
	 * Returns true when there are no HAVING operations. Otherwise it computes each operation's
	 * result, then reduces the postfix sequence, and returns true only if exactly one value is
	 * left on the stack.
	 */
	boolean checkHAVINGConditionSEMANTICS(String selectedRow) 
	{
		bData = false;		

		// The limit -1 keeps trailing empty fields, so an empty last column can still be read.
		String[] partOfSelectedRow = selectedRow.split("[" + sDelim + "]", -1);
		// check the OperationList if it is not empty
		if ( lHavingOperationCount == 0 ) 
			return true;
		if ( partOfSelectedRow.length == 0 ) 
			return false;
		for (int idx1 = iZero; idx1 < lHavingOperationCount; idx1++) {
			String sType = lHavingOperationOperandLeftType.get(idx1).toLowerCase();
			if ( iHavingOperationOperator.get(idx1) == 9 ) { // operator 9: value is one of a list of constants
				if ( sType.contentEquals(Sint) ) {
					// The int value is matched as text through String.valueOf, so a list constant
					// "05" would not match the value 5.
					int KC1 = (iHavingOperationOperandLeftIsConst.get(idx1) == 1 ? 
							StrToInt(lHavingOperationOperandLeft.get(idx1)) : 
								StrToInt( partOfSelectedRow[ lHavingOperationOperandLeftIndex.get(idx1)]) );
					int KC2 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int KC3 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					// The range is inclusive: with KC2 = 3 and KC3 = 5, list entries 3, 4 and 5
					// are checked.
					for ( int idx2 = KC2; idx2 <= KC3; idx2++ ) {
						if ( lInBetweenConstantValue.get(idx2).contentEquals(String.valueOf(KC1))) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound);
				}
				else
				if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime) ) {
					String S1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						S1 = lHavingOperationOperandLeft.get(idx1);
					else {
						String Str = partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)];
						// The first and last characters of the field, such as enclosing quotes,
						// are removed before matching, so a field shorter than two characters
						// throws here.
						S1 = Str.substring(1, Str.length()-1 );					
					}
					int C1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int C2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					for ( int idx2 = C1; idx2 <= C2; idx2++ ) {
						if ( lInBetweenConstantValue.get(idx2).contentEquals(S1) ) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound);
				}
				else
				if ( sType.contentEquals(Snumeric) ) {
					double E1 = (iHavingOperationOperandLeftIsConst.get(idx1) == 1 ? 
							Double.parseDouble(lHavingOperationOperandLeft.get(idx1)) : 
								Double.parseDouble(partOfSelectedRow[ lHavingOperationOperandLeftIndex.get(idx1)]) );
					int B1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int B2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					boolean bFound = false;
					for ( int idx2 = B1; idx2 <= B2; idx2++ ) {
						// This is an exact double equality, so 1.0 and "1" match but values that
						// differ only by rounding do not.
						if ( Double.parseDouble(lInBetweenConstantValue.get(idx2)) == E1) {
							bFound = true;
							break;
						}
					}
					bHavingOperationLogicalResult.set(idx1, bFound); 
				}
				else
					bHavingOperationLogicalResult.set(idx1, false);
			}
			else
			if ( iHavingOperationOperator.get(idx1) == 10 ) { // operator 10: value within the range of two constants
				if ( sType.contentEquals(Sint) ) {
					int BX1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						BX1 = StrToInt(lHavingOperationOperandLeft.get(idx1));
					else
						BX1 = StrToInt(partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]);
					int E1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int E2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					// Both bounds are inclusive. E1 and E2 are positions in
					// lInBetweenConstantValue, not values, so the bounds are the entries found
					// there.
					bHavingOperationLogicalResult.set(idx1, (BX1 >= StrToInt( lInBetweenConstantValue.get(E1) ) && BX1 <= StrToInt( lInBetweenConstantValue.get(E2))));
				}
				else
				if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime)  ) {
					String S1; 
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						S1 = lHavingOperationOperandLeft.get(idx1);
					else
						S1 = partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)].substring(1, partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)].length() - 1);
					int K1 = StrToInt( lHavingOperationOperandRight.get(idx1) );
					int K2 = StrToInt( lHavingOperationOperandRightTable.get(idx1) );
					// The bounds are checked by lexicographic compareTo, so "10" sorts before "9".
					bHavingOperationLogicalResult.set(idx1, (S1.compareTo(lInBetweenConstantValue.get(K1)) >= 0) && (S1.compareTo(lInBetweenConstantValue.get(K2)) <= 0));
				}
				else
				if ( sType.contentEquals(Snumeric) ) {
					double D1;
					if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
						D1 = Double.parseDouble(lHavingOperationOperandLeft.get(idx1));
					else
						D1 = Double.parseDouble(partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]);
					int K1 = StrToInt( lHavingOperationOperandRight.get(idx1));
					int K2 = StrToInt( lHavingOperationOperandRightTable.get(idx1));
					bHavingOperationLogicalResult.set(idx1, ( D1 >= Double.parseDouble(lInBetweenConstantValue.get(K1)) && D1 <= Double.parseDouble(lInBetweenConstantValue.get( K2))));
				}
				else
					bHavingOperationLogicalResult.set(idx1, false);
			}
			else	
			if ( sType.contentEquals(Sint) ) {
				int K1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					K1 = StrToInt(lHavingOperationOperandLeft.get(idx1));
				else
					K1 = StrToInt( partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]);
				int K2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					K2 = StrToInt(lHavingOperationOperandRight.get(idx1));
				else
					K2 = StrToInt(partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)]);

				switch ( iHavingOperationOperator.get(idx1) ) {
				case 0:
					bData = K1 == K2;
					break;
				case 1:
					bData = K1 != K2;
					break;
				case 2:
					bData = K1 > K2;
					break;
				case 3:
					bData = K1 < K2;
					break;
				case 4:
					bData = K1 >= K2;
					break;
				case 5:
					bData = K1 <= K2;
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
			else
			if ( sType.contentEquals(Snumeric) ) {
				double E1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					E1 = Double.parseDouble(lHavingOperationOperandLeft.get(idx1));
				else
					E1 = Double.parseDouble(partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)]);
				double B2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					B2 = Double.parseDouble(lHavingOperationOperandRight.get(idx1));
				else 
					B2 = Double.parseDouble(partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)]);
									
				switch ( iHavingOperationOperator.get(idx1) ) {
				case 0:
					bData = E1 == B2;
					break;
				case 1:
					bData = E1 != B2;
					break;
				case 2:
					bData = E1 > B2;
					break;
				case 3:
					bData = E1 < B2;
					break;
				case 4:
					bData = E1 >= B2;
					break;
				case 5:
					bData = E1 <= B2;
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
			else
			if ( sType.contentEquals(Spicture) || sType.contentEquals(Svarchar) || sType.contentEquals(Sdate) || sType.contentEquals(Stime)  ) {
				String S1;
				if ( iHavingOperationOperandLeftIsConst.get(idx1) == 1 )
					S1 = lHavingOperationOperandLeft.get(idx1);
				else
					S1 = partOfSelectedRow[lHavingOperationOperandLeftIndex.get(idx1)];
				String S2;
				if ( iHavingOperationOperandRightIsConst.get(idx1) == 1 )
					S2 = lHavingOperationOperandRight.get(idx1);
				else
					S2 = partOfSelectedRow[lHavingOperationOperandRightIndex.get(idx1)];
				switch ( iHavingOperationOperator.get(idx1)) {
				case 0:
					bData = S1.contentEquals(S2);
					break;
				case 1:
					bData = !S1.contentEquals(S2);
					break;
				case 2:
					bData = (S1.compareTo(S2) > 0);
					break;
				case 3:
					bData = (S1.compareTo(S2) < 0);
					break;
				case 4:
					bData = (S1.compareTo(S2) > 0) || S1.contentEquals(S2);
					break;				
				case 5:
					bData = (S1.compareTo(S2) < 0) || S1.contentEquals(S2);
					break;
				case 6:
					bData = S1.contains(S2);
					break;
				case 7:
					bData = ( S1.indexOf(S2) == 1 );
					break;
				case 8:
					bData = ( S1.indexOf(S2) == (S1.length() - S2.length() - 1) );
					break;
				}
				bHavingOperationLogicalResult.set(idx1, bData);
			}
		}	
		// Example: "op0 AND NOT op1" is stored as [0, 1, -36, -34]. With results true and false it
		// becomes [-1, -2, -36, -34], which pushes true, pushes false, negates the top to true,
		// and ANDs to true, leaving iBSHavingLen at 0.
		iBSHavingLen = -1;
		// The bounds run to iPSHavingLen inclusive, so iPSHavingLen is the last valid index, not a
		// count.
		for ( int idx1 = iZero; idx1 <= iPSHavingLen; idx1++ )
			PolSeqHavingEval[idx1] = PolSeqHaving[idx1];
		for (int idx1 = iZero; idx1 <= iPSHavingLen; idx1++ ) {
			// Non-negative entries are operation numbers, and they are replaced by -1 for true or
			// -2 for false. The negative operator codes pass through unchanged.
			if ( PolSeqHavingEval[idx1] >= 0 )
				if ( bHavingOperationLogicalResult.get(PolSeqHavingEval[idx1] )) 
					PolSeqHavingEval[idx1] = -1;
				else	
					PolSeqHavingEval[idx1] = -2;
		}
		
		// evaluate the postfix sequence on a boolean stack
		for ( int i3 = iZero; i3 <= iPSHavingLen; i3++)
			switch ( PolSeqHavingEval[i3]) {
			case -34:
				iBSHavingLen--;
				BoolStackHaving[iBSHavingLen] = BoolStackHaving[iBSHavingLen] && BoolStackHaving[iBSHavingLen + 1];
				break;
			case -35:
				iBSHavingLen--;
				BoolStackHaving[iBSHavingLen] = BoolStackHaving[iBSHavingLen] || BoolStackHaving[iBSHavingLen + 1];
				break;
			case -36:
				BoolStackHaving[iBSHavingLen] = !BoolStackHaving[iBSHavingLen];
				break;
			case -2:
				iBSHavingLen++;
				BoolStackHaving[iBSHavingLen] = false;
				break;
			case -1:
				iBSHavingLen++;
				BoolStackHaving[iBSHavingLen] = true;
				break;
			}		
		// A leftover stack of more than one value, or an empty one, is reported as false.
		if ( iBSHavingLen == 0 )
			return BoolStackHaving[iBSHavingLen];
		else
			return false;
	}
	
	/**
	 * Rewrites the single selected table without the named columns. It returns 13 when there is
	 * not exactly one table, 18 when the table is unknown, 49 when the drop would remove every
	 * column, 11 when a named column does not exist, and 1 otherwise.
	 */
	int doCheckSQLAndDropColumn(int iPrintResult) {
		String sSQLcolumn = "";		
		if ( alsSelectTableName.size() != 1 )
			return 13;
		String sTableA = alsSelectTableName.get(0);

		iOrderByColumnIndex.clear();

		if ( !bConnected )
			return 1;
		String tableStruct = getTableStructByName(sTableA);
		if ( tableStruct.length() == 0 ) 
			return 18;
		// The stored structure is "(col type,col type,...)". The brackets are cut off, the rest is
		// split on commas, and the first space-separated token of each part is the column name.
		tableStruct = tableStruct.substring(1, tableStruct.length()-1);
		partOfString = tableStruct.split(sKama);
		// Example: a three-column table allows at most two columns to be named. Naming three
		// returns 49.
		if ( partOfString.length <= alsSelectColumnName.size() )
			return 49;
		int iColExists;
		for (int idx1 = iZero; idx1 < alsSelectColumnName.size(); idx1++) {
			iColExists = iZero;
			for (int idx = iZero; idx < partOfString.length; idx++) {
				partOfStringOne = partOfString[idx].trim().split(sBlank);
				if ( partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(idx1).toLowerCase() )) {
					iColExists = 1;
					break;					
				}
			}
			if ( iColExists == iZero )
				return 11;
		}
		// keep the indexes and definitions of the columns that are not dropped
		for (int idx = iZero; idx < partOfString.length; idx++ ) {
			partOfStringOne = partOfString[idx].trim().split(sBlank);
			iColExists = iZero;
			for (int idx1 = iZero; idx1 < alsSelectColumnName.size(); idx1++) {
				if ( partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(idx1).toLowerCase())) {
					iColExists = 1;
					break;
				}
			}
			if ( iColExists == iZero ) {
				iOrderByColumnIndex.add(idx);
				if ( sSQLcolumn.length() > 0 )
					sSQLcolumn = sSQLcolumn + sKama;
				sSQLcolumn = sSQLcolumn + partOfString[idx];
			}
		}

		sSQLcolumn = sLBr + sSQLcolumn + sRBr;

		// The rows must be buffered before clearTableWithStruct deletes the table file, because
		// the rows are then rewritten from lTableALine.
		readTableAIntoBuffer(sTableA);
		clearTableWithStruct(sTableA, sSQLcolumn);

		for (int idx = iZero; idx < lTableALine.size(); idx++ ) {
			String sDataTableA = lTableALine.get(idx);
			partOfString = sDataTableA.split("[" + sDelim + "]", -1);
			String sSQLline = "";
			// Only the fields at kept indexes are joined, so the row "1|'Bob'|30" becomes "1|30".
			for (int idx1 = iZero; idx1 < partOfString.length; idx1++ )
				if ( iOrderByColumnIndex.contains(idx1) ) {
					if ( sSQLline.length() > 0 )
						sSQLline = sSQLline + sDelim;
					sSQLline = sSQLline + partOfString[idx1];
				}
			writeToFile(sDirPath, sDBFile + "." + sTableA, sSQLline);
		}
		lTableALine.clear();	
		// The in-memory definition is refreshed with the new structure after the file has been
		// rewritten.
		reCreateDB(sTableA, sTableA + sDelim + sSQLcolumn);
		return 1;
	}

	/**
	 * Returns 9 when not connected, 54 when a view of that name exists, and 1 after storing it.
	 * The text is expected to contain "select"; otherwise indexOf gives -1 and substring throws.
	 */
	int doCreateViewSQLCreateView(String sSQLTable) {
		// CREATE VIEW viewName7 AS select lastname, rname, name, first_name from table1, table3 where asddf = 's' and 1 > 1 order by name, lastname, rname, first_name

		if (!bConnected )
			return 9;
		if ( getViewByName(sViewName).length() > 0 )
			return 54;

		int iPos = sSQLTable.toLowerCase().indexOf("select");
		sSQLTable = sSQLTable.substring(iPos, sSQLTable.length());

		// The file keeps the query's original case, while the in-memory copy in lDBObjects is
		// lowercased.
		writeToFile (sDirPath, sDBFile, "[" + sViewName + "]" + sDelim + "[" + sSQLTable + "]");

		lDBObjects.add("[" + sViewName + "]" + sDelim + "[" + sSQLTable.toLowerCase()+ "]");
		return 1;
	}

	/**
	 * Only entries whose name part starts with "[" are views. The match ignores case and
	 * surrounding spaces, and the body is returned without its brackets, or "" when nothing
	 * matches.
	 */
	private String getViewByName(String sViewN) {
		for (int idx=iZero; idx < lDBObjects.size(); idx++) {
			String sAllStruct = lDBObjects.get(idx);
			partOfString = sAllStruct.split("[" + sDelim + "]");
			if ( partOfString[0].startsWith("[")) {
				String sViewName = "[" + sViewN.toLowerCase().trim() + "]";
				if ( partOfString[0].toLowerCase().contentEquals(sViewName)) {
					return partOfString[1].substring(1, partOfString[1].length()- 1 );
				}
			}
		}
		return "";
	}

	private boolean fileExists(String sFile) {
		// The name checked is sDBFile + "." + sFile inside sDirPath.
		File tempFile = new File(sDirPath, sDBFile + "." + sFile);
		if (tempFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns 6 when already connected, 7 when the table already exists, and 1 after writing the
	 * table file. That file starts with the title, a delimiter, and the structure.
	 */
	public int Create(String tablePath, String tableTitle, String tableStructure) {
		if ( bConnected )
			return 6;
		if ( fileExists(sDir + tablePath + "/" + tableTitle) )
			return 7;

		// An empty tablePath means the file goes directly under sDir, and no directory is created.
		if ( tablePath.length() > 0 ) {
			File tempDir = new File(sDir, tablePath);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		}
		
		File tempFile = new File(sDirPath, tableTitle);
		if (!tempFile.exists()) {
			writeToFile(sDirPath, tableTitle, tableTitle + sDelim + tableStructure);
		} else {
			return 7;
		}
		return 1;
	}

	public int getDBObjectsCount() {
		return lDBObjects.size();
	}

	public int getDBTablesCount() {
		int iCount = 0;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			// An object is counted as a table when its body starts with "(", and as a view
			// otherwise, so the two counts always add up to getDBObjectsCount.
			if ( partOfString[1].startsWith(sLBr)) iCount++;
		}
		return iCount;
	}

	public int getDBViewsCount() {
		int iCount = 0;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) iCount++;
		}
		return iCount;
	}

	/**
	 * iTableNumber is zero-based among tables only, so views in lDBObjects are skipped. The whole
	 * "name|body" entry is returned, or "" when the number is out of range.
	 */
	public String getDBTable(int iTableNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("[" + sDelim + "]");
			if ( partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iTableNumber ) return lDBObjects.get(idx);
			}
		}
		return "";		
	}

	public String getDBView(int iViewNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("["+ sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iViewNumber ) 
					return lDBObjects.get(idx);
			}
		}
		return "";		
	}

	/**
	 * Like getDBView, but it returns only the query text, with its enclosing brackets removed.
	 */
	public String getDBViewBody(int iViewNumber) {
		int iCount = -1;
		for (int idx = iZero; idx < lDBObjects.size(); idx++) {
			String sObj = lDBObjects.get(idx);
			partOfString = sObj.split("["+ sDelim + "]");
			if ( !partOfString[1].startsWith(sLBr)) {
				iCount++;
				if ( iCount == iViewNumber ) {
					return partOfString[1].substring( 1, partOfString[1].length() - 1 );
				}
			}
		}
		return "";		
	}

	/**
	 * Empties a table by deleting its file and writing back only its structure. It returns false
	 * when the table is unknown.
	 */
	boolean clearTheTable(final String sTableName) {
		String sBody = getTableStructByName(sTableName);
		if ( sBody.length() > 0 ) {
			deleteFile(sTableName);
			writeToFile(sDirPath, sDBFile + "." + sTableName, sBody);
		}
		else
			return false;
		return true;
	}

	/**
	 * Unlike clearTheTable, this writes the given structure without checking that the table is
	 * known.
	 */
	void clearTableWithStruct(final String sTableName, final String sTableStruct) {
		deleteFile(sTableName);
		writeToFile(sDirPath, sDBFile + "." + sTableName, sTableStruct);
	}

/*
 * Parses SQL-like statements into per-statement state and carries out table creation, table and
 * column renames, and two-table joins over text table files. Table definitions are strings of the
 * form "(name type,name type)" and are stored both in a per-table file and as "table|definition"
 * entries in a database catalog file, with a lowercased copy kept in lDBObjects. WHERE and HAVING
 * conditions are stored as parallel lists indexed by operation number, with a second array giving
 * the order in which those operations were registered. Join methods use the loaded rows and column
 * metadata of tables A and B as input and leave the joined result in the table A lists.
 */

	/**
	 * Return codes are 1 for success, 9 when not connected, 32 when the table already exists, 13
	 * when no columns were given or the table name is not a plain file name, and 61 when the table
	 * file already exists. The table name and the column names and types come from the parsed
	 * statement lists.
	 */
	int doCheckAndCreateSQLCreateTable(int i) {
		int iRetNo;
		String sRet = "";
		String sST;
		iRetNo = 1;
		sST = alsSelectTableName.get(0);
		if (bConnected) {
			sST = getTableStructByName(sST);
			// An empty structure means the table is not in the catalog, which is the only case in
			// which creation continues.
			if (sST.length() == 0) {
				// table not exists, it is normal
				if (alsSelectColumnType.size() > 0) {
					// Each pass starts from the text built so far, or from "(" on the first pass,
					// and then appends "name type". For example, id pkint and nm varchar produce
					// "(id int pk,nm varchar)".
					for (int i1 = ParseSQL.iZero; i1<alsSelectColumnType.size(); i1++) {
						if (sST.length() > 0) {
							sRet = sST + sKama;
						} else {
							sRet = sLBr;
						}
						String s2 = alsSelectColumnType.get(i1);
						if (s2.contentEquals(Spkint)) {
							s2 = Sint + Spk;
						} else if (s2.contentEquals(Sautoint)) {
							s2 = Sint + Sauto;
						} else if (s2.contentEquals(Spkvarchar)) {
							s2 = Svarchar + Spk;
						} else if (s2.contentEquals(Spknumeric)) {
							s2 = Snumeric + Spk;
						} else if (s2.contentEquals(Spkdate)) {
							s2 = Sdate + Spk;
						} else if (s2.contentEquals(Spktime)) {
							s2 = Stime + Spk;
						} else if (s2.contentEquals(Spkpicture)) {
							s2 = Spicture + Spk;
						}
						sRet += alsSelectColumnName.get(i1) + sBlank
						+ s2;
						sST = sRet;
					}
					sRet += sRBr;
					// The name becomes part of a file name, so names containing path separators
					// are rejected before anything is written.
					if (!isPlainFileName(alsSelectTableName.get(0))) {
						return 13;
					}
					if (new File(sDirPath, sDBFile + "." + alsSelectTableName.get(0)).exists()) {
						return 61;
					} else {
						writeToFile(sDirPath, sDBFile + "." + alsSelectTableName.get(0), sRet);
						// The definition is first written to its own table file, and then written
						// to the catalog as "table|definition". The in-memory list gets the same
						// entry, with the definition lowercased.
						writeToFile(sDirPath, sDBFile, alsSelectTableName.get(0) + sDelim + sRet);
						lDBObjects.add(alsSelectTableName.get(0) + sDelim + sRet.toLowerCase());
						return 1;
					}
				} else {
					iRetNo = 13;
				}
			} else {
				// table exists, error
				iRetNo = 32;
			}
		} else {
			// database not connected
			iRetNo = 9;
		}
		return iRetNo;
	}

	/**
	 * Besides the explicit slash and backslash checks, a name is accepted only if File.getName
	 * returns it unchanged, which means it has no directory part.
	 */
	private static boolean isPlainFileName(String sName) {
		return sName != null && sName.length() > 0
				&& sName.indexOf('/') < 0 && sName.indexOf('\\') < 0
				&& new File(sName).getName().equals(sName);
	}

	/**
	 * Each key is registered with its row index, and the join fills ResultA and ResultB as
	 * parallel lists of row indices, where a negative value means that side has no matching row.
	 * NONE is treated the same as INNER.
	 */
	private void createOnItegerJoinTableIntoTableA() {
		JoinTablesOnIneger JTbl = new JoinTablesOnIneger();
		for (int i = ParseSQL.iZero; i < lAJoinKeyData.size(); i++) {
			JTbl.addIntItemToA(StrToInt(lAJoinKeyData.get(i)), i);
		}
		for (int i = ParseSQL.iZero; i < lBJoinKeyData.size(); i++) {
			JTbl.addIntItemToB(StrToInt(lBJoinKeyData.get(i)), i);
		}
		switch (joinType) {
			case NONE:
				JTbl.innerJoin();
				break;
			case LEFT:
				JTbl.leftJoin();
				break;
			case LEFTOUTER:
				JTbl.leftOuterJoin();
				break;
			case RIGHT:
				JTbl.rightJoin();
				break;
			case RIGHTOUTER:
				JTbl.rightOuterJoin();
				break;
			case INNER:
				JTbl.innerJoin();
				break;
			case FULLOUTER:
				JTbl.fullOuterJoin();
				break;
			case FULL:
				JTbl.fullJoin();
				break;
		}
		// empty row placeholders for unmatched rows of table A and table B
		String sEmptyARec = "";
		String sEmptyBRec = "";
		// A placeholder row supplies filler for the missing side of an unmatched pair. A column
		// whose type is contained in sNumerics gets "0", and any other column gets "' '". For
		// types int and varchar the placeholder is "0|' '".
		for (int i = ParseSQL.iZero; i < lTableAColumnType.size(); i++) {
			if (sEmptyARec.length() > 0) {
				sEmptyARec += sDelim;
			}
			if (sNumerics.contains(lTableAColumnType.get(i))) {
				sEmptyARec += "0";
			} else {
				sEmptyARec += "' '";
			}
		}
		for (int i = ParseSQL.iZero; i < lTableBColumnType.size(); i++) {
			if (sEmptyBRec.length() > 0) {
				sEmptyBRec += sDelim;
			}
			if (sNumerics.contains(lTableBColumnType.get(i))) {
				sEmptyBRec += "0";
			} else {
				sEmptyBRec += "' '";
			}
		}
		// merge two table columns:
		for (int i = ParseSQL.iZero; i < lTableBColumnName.size(); i++) {
			lTableAColumnName.add(lTableBColumnName.get(i));
			lTableAColumnType.add(lTableBColumnType.get(i));
		}
		lTableBColumnName.clear();
		lTableBColumnType.clear();

		lTableCLine.clear();
		// copy A table to C table
		for (int i = ParseSQL.iZero; i < lTableALine.size(); i++) {
			lTableCLine.add(lTableALine.get(i));
		}
		lTableALine.clear();
		// The four branches handle a matched pair, a B row without an A row, an A row without a B
		// row, and neither row being present. In the last three cases the placeholder rows stand
		// in for the missing side.
		for (int i = ParseSQL.iZero; i < JTbl.ResultA.size(); i++) {
			if (JTbl.ResultB.get(i) >= 0) {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				} else {
					lTableALine.add(sEmptyARec + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				}
			} else {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + sEmptyBRec);
				} else {
					lTableALine.add(sEmptyARec + sDelim + sEmptyBRec);
				}
			}
		}
		lTableCLine.clear();
		JTbl.clearAB();
	}

	/**
	 * Works the same way as the integer join, but the keys are compared as strings, so "7" and
	 * "07" do not match here even though they would in the integer join.
	 */
	private void createOnStringJoinTableIntoTableA() {
		JoinTablesOnString JTbl = new JoinTablesOnString();
		for (int i = ParseSQL.iZero; i < lAJoinKeyData.size(); i++) {
			JTbl.addStringItemToA(lAJoinKeyData.get(i), i);
		}
		for (int i = ParseSQL.iZero; i < lBJoinKeyData.size(); i++) {
			JTbl.addStringItemToB(lBJoinKeyData.get(i), i);
		}
		switch (joinType) {
			case NONE:
				JTbl.innerJoin();
				break;
			case LEFT:
				JTbl.leftJoin();
				break;
			case LEFTOUTER:
				JTbl.leftOuterJoin();
				break;
			case RIGHT:
				JTbl.rightJoin();
				break;
			case RIGHTOUTER:
				JTbl.rightOuterJoin();
				break;
			case INNER:
				JTbl.innerJoin();
				break;
			case FULLOUTER:
				JTbl.fullOuterJoin();
				break;
			case FULL:
				JTbl.fullJoin();
				break;
		}
		// empty row placeholders for unmatched rows of table A and table B
		String sEmptyARec = "";
		String sEmptyBRec = "";
		for (int i = ParseSQL.iZero; i < lTableAColumnType.size(); i++) {
			if (sEmptyARec.length() > 0) {
				sEmptyARec += sDelim;
			}
			if (sNumerics.contains(lTableAColumnType.get(i))) {
				sEmptyARec += "0";
			} else {
				sEmptyARec += "' '";
			}
		}
		for (int i = ParseSQL.iZero; i < lTableBColumnType.size(); i++) {
			if (sEmptyBRec.length() > 0) {
				sEmptyBRec += sDelim;
			}
			if (sNumerics.contains(lTableBColumnType.get(i))) {
				sEmptyBRec += "0";
			} else {
				sEmptyBRec += "' '";
			}
		}
		// merge two table columns:
		for (int i = ParseSQL.iZero; i < lTableBColumnName.size(); i++) {
			lTableAColumnName.add(lTableBColumnName.get(i));
			lTableAColumnType.add(lTableBColumnType.get(i));
		}
		lTableBColumnName.clear();
		lTableBColumnType.clear();

		lTableCLine.clear();
		// copy A table to C table
		for (int i = ParseSQL.iZero; i < lTableALine.size(); i++) {
			lTableCLine.add(lTableALine.get(i));
		}
		lTableALine.clear();
		for (int i = ParseSQL.iZero; i < JTbl.ResultA.size(); i++) {
			if (JTbl.ResultB.get(i) >= 0) {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				} else {
					lTableALine.add(sEmptyARec + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				}
			} else {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + sEmptyBRec);
				} else {
					lTableALine.add(sEmptyARec + sDelim + sEmptyBRec);
				}
			}
		}
		lTableCLine.clear();
		JTbl.clearAB();
	}

	/**
	 * The single entry in the column name list is the new table name. Return codes are 18 when the
	 * table does not exist, 13 when there is not exactly one new name or the new name is not a
	 * plain file name, 50 when the new name equals the old one ignoring case, and 1 otherwise. The
	 * catalog entry is rebuilt as "newname|definition".
	 */
	int doCheckAndRenameSQLRenameTable() {
		int iRetNo;
		String s1;
		String s2;
		iRetNo = 1;
		if (alsSelectColumnName.size() == 1) {
			s1 = alsSelectTableName.get(0);
			s2 = alsSelectColumnName.get(0);
			s1 = getTableStructByName(s1);
			if (s1.length() > 0) {
				if (!isPlainFileName(s2)) {
					iRetNo = 13;
				} else if (!(alsSelectTableName.get(0).toLowerCase().contentEquals(s2.toLowerCase()))) {
					renameFile(alsSelectTableName.get(0), s2);
					reCreateDB(alsSelectTableName.get(0), s2 + sDelim + s1);
				} else {
					iRetNo = 50;
				}
			} else {
				iRetNo = 18;
			}
		} else {
			iRetNo = 13;
		}
		return iRetNo;
	}

	/**
	 * The column name list holds the existing column names, and the first entry of the column type
	 * list holds the new name. The method returns 11 if a listed column is missing, 19 if the new
	 * name already exists, 18 for an unknown table, 5 when not connected, and 1 after the catalog
	 * entry is rewritten.
	 */
	int doCheckAndRenameSQLRenameColumn() {
		int iRetNo;
		String sNewStructure = "";
		String s1;
		String s2;
		iRetNo = 1;
		if (alsSelectTableName.size() != 1) {
			iRetNo = 13;
		} else {
			s1 = alsSelectTableName.get(0);
			iOrderByColumnIndex.clear();
			if (bConnected) {
				s2 = getTableStructByName(s1);
				if (s2.length() > 0) {
					// strip the surrounding brackets
					s2 = s2.substring(1, s2.length() - 1);
					partOfString = s2.split(sKama);
					for (int i1=ParseSQL.iZero; i1<alsSelectColumnName.size(); i1++) {
						boolean b = false;
						for (int i2=ParseSQL.iZero; i2<partOfString.length; i2++) {
							partOfStringOne = partOfString[i2].trim().split(sBlank);
							// Column names are compared case-insensitively against the first word
							// of each "name type" entry.
							if (partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(i1).toLowerCase())) {
								b = true;
								break;
							}
						}
						if (!b) {
							iRetNo = 11;
							break;
						}
					}
					if (iRetNo == 1) {
						partOfString = s2.split(sKama);
						for (int i1=ParseSQL.iZero; i1<alsSelectColumnName.size(); i1++) {
							boolean b = false;
							for (int i2=ParseSQL.iZero; i2<partOfString.length; i2++) {
								partOfStringOne = partOfString[i2].trim().split(sBlank);
								if (partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnType.get(0).toLowerCase())) {
									b = true;
									break;
								}
							}
							if (b) {
								iRetNo = 19;
								break;
							}
						}
					}
					if (iRetNo == 1) {
						// prepare new table def
						for (int i2=ParseSQL.iZero; i2<partOfString.length; i2++) {
							partOfStringOne = partOfString[i2].trim().split(sBlank);
							if (partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(0).toLowerCase())) {
								iOrderByColumnIndex.add(i2);
								if (sNewStructure.length() > 0) {
									sNewStructure += sKama;
								}
								sNewStructure += alsSelectColumnType.get(0) + partOfString[i2].trim().substring(partOfStringOne[0].length());
							} else {
								if (sNewStructure.length() > 0) {
									sNewStructure += sKama;
								}
								sNewStructure += partOfString[i2].trim();
							}
						}
					}
					if (iRetNo == 1) {
						reCreateDB(s1, s1 + sDelim + sLBr + sNewStructure + sRBr);
					}
				} else {
					iRetNo = 18;
				}
			} else {
				iRetNo = 5;
			}
		}
		return iRetNo;
	}


	/**
	 * For operations 9 and 10 the constant is added to the pending list. Otherwise the class of
	 * the preceding token in Left decides whether the constant becomes the left operand, with no
	 * table and marked as a constant, or becomes the right operand that completes a WHERE
	 * operation. Any other token class returns syntax error 13, and 1 is returned otherwise.
	 */
	int registerOperationWHERE(String sType) {
		switch (iOperationWHERE) {
			case 9:
			case 10:
				// collect constants of the list operation
				if (iInBetweenConstListStart < 0) {
					// Only the first constant of a list sets the start position, while every
					// constant moves the end position forward.
					iInBetweenConstListStart = lInBetweenConstantValue.size();
				}
				addConstantToList(sWord, sType);
				iInBetweenConstListEnd = lInBetweenConstantValue.size() - 1;
				break;
			default:
				switch (Left) {
					case 9:
					case 20:
					case 34:
					case 35:
					case 36:
						sLeftOperand = sWord;
						sLeftOperandTable = "";
						iLeftOperandIsConst = 1;
						sLeftOperandType = sType;
						break;
					case 18:
					case 32:
					case 33:
					case 57:
						placeWHEREorHAVINGOperationIntoList(0, sWord, "", 1, iOperationWHERE, sType);
						break;
					default:
						return 13;
				}
				break;
		}
		return 1;
	}

	/**
	 * iWorH selects WHERE when it is 0 and HAVING otherwise. The operands of the stored operation
	 * are the start and end positions of the constant list, converted to strings, and the type is
	 * taken from Left. Operation 10 needs exactly two constants, so start 3 and end 4 pass, while
	 * any other span gives syntax error 52.
	 */
	int registerBetweenOrIn(int iWorH) {
		switch (iWorH == 0 ? iOperationWHERE : iOperationHAVING) {
			case 9:
			case 10:
				if (iInBetweenConstListStart < 0) {
					return syntaxError(13);
				} else {
					String s2 = "";
					switch (Left) {
						case 27:
							s2 = Svarchar;
							break;
						case 28:
							s2 = Sint;
							break;
						case 44:
							s2 = Sdate;
							break;
						case 45:
							s2 = Stime;
							break;
						case 43:
							s2 = Snumeric;
							break;
						case 60:
							s2 = Spicture;
							break;
					}
					if (iWorH == 0) {
						if ((iOperationWHERE == 10) && ((iInBetweenConstListEnd - iInBetweenConstListStart) != 1)) {
							return syntaxError(52);
						} else {
							placeWHEREorHAVINGOperationIntoList(0, String.valueOf(iInBetweenConstListStart), String.valueOf(iInBetweenConstListEnd), 1, iOperationWHERE, s2);
							// Resetting the operation to -1 stops later constants from being
							// collected into this list.
							iOperationWHERE = -1;
						}
					} else {
						if ((iOperationHAVING == 10) && ((iInBetweenConstListEnd - iInBetweenConstListStart) != 1)) {
							return syntaxError(52);
						} else {
							placeWHEREorHAVINGOperationIntoList(1, String.valueOf(iInBetweenConstListStart), String.valueOf(iInBetweenConstListEnd), 1, iOperationHAVING, s2);
							iOperationHAVING = -1;
						}
					}
				}
				break;
			default:
				break;
		}
		return 1;
	}

	/**
	 * All WHERE lists, or all HAVING lists, grow by one entry per call, so a single index
	 * addresses every property of one operation. The operand index fields are stored as -1.
	 */
	private void placeWHEREorHAVINGOperationIntoList(int iWorH, String s2, String sRightTable, int iRightIsConst, int operation, String sColType) {
		Integer iNoIndex;
		Boolean bLogicalResult;
		Integer iNoFunction;
		bLogicalResult = false;
		iNoIndex = -1;
		iNoFunction = iNONE;
		if (iWorH == 0) {	// register WHERE operation only
			// Surrounding single quotes are removed from WHERE operands, so "'abc'" is stored as
			// abc.
			if (sLeftOperand.startsWith("'")) {
				sLeft = sLeftOperand.substring(1, sLeftOperand.length()-1);
			} else {
				sLeft = sLeftOperand;
			}
			if (s2.startsWith("'")) {
				sRight = s2.substring(1, s2.length()-1);
			} else {
				sRight = s2;
			}
			iPSWhereLen++;
			PolSeqWhere[iPSWhereLen] = lWhereOperationCount;
			lWhereOperationCount++;
			lWhereOperationOperandLeft.add(sLeft);
			iWhereOperationOperandLeftIsConst.add(iLeftOperandIsConst);
			// Resetting the left-operand state and the function markers after they are stored
			// keeps them from carrying over into the next operation.
			iLeftOperandIsConst = 0;
			lWhereOperationOperandLeftTable.add(sLeftOperandTable);
			lWhereOperationOperandLeftType.add(sLeftOperandType);
			sLeftOperandType = "";
			lWhereOperationOperandLeftIndex.add(iNoIndex);
			iWhereOperationLeftMathFieldIndex.add(iNoIndex);
			iWhereOperationLeftOperandFunction.add(iLeftOperandFinc);
			iLeftOperandFinc = 0;
			iWhereOperationOperator.add(operation);
			lWhereOperationOperandRight.add(sRight);
			lWhereOperationOperandRightTable.add(sRightTable);
			iWhereOperationOperandRightIsConst.add(iRightIsConst);
			lWhereOperationOperandRightType.add(sColType);
			lWhereOperationOperandRightIndex.add(iNoIndex);
			iWhereOperationRightOperandFunction.add(iRightOperandFinc);
			iRightOperandFinc = 0;
			bWhereOperationLogicalResult.add(bLogicalResult);
		} else {	// HAVING operation
			// HAVING operands are stored with their quotes kept, and both function entries are
			// stored as 0.
			iPSHavingLen++;
			PolSeqHaving[iPSHavingLen] = lHavingOperationCount;
			lHavingOperationCount++;
			lHavingOperationOperandLeft.add(sLeftOperand);
			iHavingOperationOperandLeftIsConst.add(iLeftOperandIsConst);
			lHavingOperationOperandLeftTable.add(sLeftOperandTable);
			lHavingOperationOperandLeftType.add(sLeftOperandType);
			sLeftOperandType = "";
			lHavingOperationOperandLeftFunction.add(iNoFunction);
			lHavingOperationOperandLeftIndex.add(iNoIndex);
			iHavingOperationOperator.add(operation);
			lHavingOperationOperandRight.add(s2);
			lHavingOperationOperandRightTable.add(sRightTable);
			iHavingOperationOperandRightIsConst.add(iRightIsConst);
			lHavingOperationOperandRightType.add(sColType);
			lHavingOperationOperandRightFunction.add(iNoFunction);
			lHavingOperationOperandRightIndex.add(iNoIndex);
			bHavingOperationLogicalResult.add(bLogicalResult);
		}
	}

/*
 * Semantic half of a small SQL parser for a file-based database: it turns parsed words into WHERE
 * operations, checks those operations against the selected columns, and applies table changes such
 * as adding columns or saving a query result as a new table. The parser keeps its progress in
 * instance fields (the current word, the state Left and the current operation code). It fills
 * parallel lists, one entry per WHERE operation and one per selected column, which later methods
 * read by the same index. checkWHEREop runs per word while parsing, and WhereSemanticsCheck runs
 * once the operations and selected columns are collected. The table-writing methods need
 * bConnected, sDirPath and sDBFile, and all methods return 1 on success and an error number
 * otherwise.
 */
	
	
	/** checkWHEREop
	 * stores the current word as an operand of the WHERE operation
	 * @return 1 or error code
	 */
	int checkWHEREop(String sType) {
		if ((iOperationWHERE == 9) || (iOperationWHERE == 10)) {
			// constant of IN or BETWEEN
			if (iInBetweenConstListStart < 0) {
				// The start is set only while it is negative, so adding IN ('a','b') when the list
				// already holds 4 values gives start 4 and end 5.
				iInBetweenConstListStart = lInBetweenConstantValue.size();
			}
			addConstantToList(sWord, sType);
			iInBetweenConstListEnd = lInBetweenConstantValue.size() - 1;
		}
		else if ((Left == 9) || (Left == 20) || (Left == 34) || (Left == 35) || (Left == 36)) {
			iLeftOperandIsConst = 1;
			sLeftOperand = sWord;
			sLeftOperandTable = "";
			sLeftOperandType = sType;
		}
		else if ((Left == 18) || (Left == 32) || (Left == 33) || (Left == 57)) {
			// In these states the word is passed to placeWHEREorHAVINGOperationIntoList with the
			// operation code; for LIKE the pattern is first stripped and the code refined.
			if (iOperationWHERE == 6){
				// LIKE: '%x%' and 'x' give 6, 'x%' gives 7, '%x' gives 8
				if (sWord.length() <= 2) {
					return syntaxError(16);
				}
				// Drops the quotes: '%ab%' becomes %ab%, which starts and ends with % and so
				// becomes ab with code 6; 'ab%' gives ab with code 7, and '%ab' gives ab with code
				// 8.
				sWord = sWord.substring(1, sWord.length() - 1);
				if (sWord.endsWith("%")) {
					if (sWord.startsWith("%")) {
						iOperationWHERE = 6;
						// A pattern made only of percent signs, such as '%' or '%%', is left with
						// two or fewer characters here and is rejected.
						if (sWord.length() <= 2) {
							return syntaxError(16);
						}
						sWord = sWord.substring(1, sWord.length() - 1);
					}
					else {
						iOperationWHERE = 7;
						if (sWord.length() > 1) {
							sWord = sWord.substring(0, sWord.length() - 1);	
						}
					}
				}
				else if (sWord.startsWith("%")) {
					if (sWord.length() > 1) {
						sWord = sWord.substring(1, sWord.length());	
					}
					iOperationWHERE = 8;
				}
				else {
					iOperationWHERE = 6;
				}
			}
			// Whatever reaches this call carries code 6, 7 or 8 for LIKE, and the unchanged
			// operation code otherwise.
			placeWHEREorHAVINGOperationIntoList(0, sWord, "", 1, iOperationWHERE, sType);
		}
		else return 13;
		return 1;
	}

	/** checkAndCopyDataIntoNewTable
	 * creates a new table from the selected columns and the rows in lData1
	 * @param iMode
	 * @param sNewTableName
	 * @return error code or 1
	 */
	private int checkAndCopyDataIntoNewTable(int iMode, String sNewTableName) {
		int i, y;
		String sTmp1;
		String sEarlierName;
		String sStructure;
		boolean bDuplicate;
		// number of duplicate column names met so far, appended to make them unique
		y = iZero;
		if (bConnected) {
			// An empty structure means no table of that name is registered, and only that case may
			// continue.
			sStructure = getTableStructByName(sNewTableName);
			if (sStructure.length() != 0) {
				return 32; // Table ... already exists.
			}
			// openStars must return 1; any other value is passed back as the error.
			i = openStars();
			if (i != 1) {
				return i;
			}
			sStructure = "";
			for (i = iZero; i < alsSelectColumnName.size(); i++) {
				sTmp1 = alsSelectColumnName.get(i);
				if (sStructure.length() > 0) {
					sStructure = sStructure + sKama;
				}
				// check if the column is a duplicate of an already processed column
				bDuplicate = false;
				// Each repeat of an earlier name gets the running count of repeats appended, so
				// id, name, id, id become id, name, id1, id2, and a, a, b, b become a, a1, b, b2.
				for (int x = iZero; x < i; x++) {
					sEarlierName = alsSelectColumnName.get(x);
					if (sTmp1.contentEquals(sEarlierName)) {
						y++;
						bDuplicate = true;
						break;
					}
				}
				if (bDuplicate) {
					sStructure = sStructure + sTmp1 + y + sBlank + alsSelectColumnType.get(i);
				}
				else {
					sStructure = sStructure + sTmp1 + sBlank + alsSelectColumnType.get(i);
				}
			}
			// The result looks like (id int,name varchar,id1 int).
			sStructure = sLBr + sStructure + sRBr;
			// The table file gets the structure line first and then each row of lData1 in order;
			// finally the name|structure entry goes to the objects file and into the in-memory
			// copy lDBObjects.
			writeToFile(sDirPath, sDBFile + "." + sNewTableName, sStructure);
			for (i = iZero; i < lData1.size(); i++) {
				writeToFile(sDirPath, sDBFile + "." + sNewTableName, lData1.get(i));
			}
			writeToFile(sDirPath, sDBFile, sNewTableName + sDelim + sStructure);
			lDBObjects.add(sNewTableName + sDelim + sStructure);
			return 1;
		}
		else {
			return 9;  // "No database connected."
		}
	}	
	
	/** doCheckSQLAndAddColumn
	 * adds the selected columns to the table and fills them with default values in every record
	 * @param iMode
	 * @return error code or 1
	 */
	int doCheckSQLAndAddColumn (int iMode){
		String sTableName;
		String sStructure;
		String sTmp1;
		String sConstantToAppend = "";
		// The table to alter is the only entry of alsSelectTableName; alsSelectColumnName and
		// alsSelectColumnType hold the columns to add.
		if (alsSelectTableName.size() == 1) {
			sTableName = alsSelectTableName.get(0);
		}
		else {
			return 13; // only one table may be altered
		}
		if (bConnected) {
			sStructure = getTableStructByName(sTableName);
			if (sStructure.length() == 0) {
				return 18;
			}
			else {				
				// 1. none of the new columns may exist in the table already
				sStructure = sStructure.substring(1, (sStructure.length() - 1));
				partOfString = sStructure.split(sKama);
				for (int i = iZero; i < partOfString.length; i++) {
					partOfStringOne = partOfString[i].trim().split(sBlank);
					for (int y = iZero; y < alsSelectColumnName.size(); y++) {
						if(partOfStringOne[0].toLowerCase().contentEquals(alsSelectColumnName.get(y).toLowerCase())) {
							return 19; // column already exists
						}
					}
				}
				// 2. append the new columns to the structure and collect their default values
				for (int i = iZero; i < alsSelectColumnType.size(); i++) {
					// The first chain turns shorthand types into their stored form and adds their
					// default; expanded forms such as int pk or int auto match nothing in the
					// second chain, so a shorthand type adds its default only once.
					sTmp1 = alsSelectColumnType.get(i).toLowerCase();
					if (sTmp1.contentEquals(Spkint)) {
						sTmp1 = Sint + Spk;
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Sautoint)){
						sTmp1 = Sint + Sauto;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Spkvarchar)) {
						sTmp1 = Svarchar + Spk;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Spknumeric)) {
						sTmp1 = Snumeric + Spk;
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Spkdate)) {
						sTmp1 = Sdate + Spk;
						sConstantToAppend = sConstantToAppend + "|'0000.00.00'";
					}
					else if (sTmp1.contentEquals(Spktime)) {
						sTmp1 = Stime + Spk;
						sConstantToAppend = sConstantToAppend + "|'00:00:00'";
					}
					else if (sTmp1.contentEquals(Spkpicture)) {
						sTmp1 = Spicture + Spk;
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					// Plain types get their defaults here: 0 for int and numeric, ' ' for varchar
					// and picture, and fixed zero strings for date and time.
					if (sTmp1.contentEquals(Sint)) {
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Svarchar)) {
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					else if (sTmp1.contentEquals(Snumeric)) {
						sConstantToAppend = sConstantToAppend + "|0";
					}
					else if (sTmp1.contentEquals(Sdate)) {
						sConstantToAppend = sConstantToAppend + "|'0000.00.00'";
					}
					else if (sTmp1.contentEquals(Stime)) {
						sConstantToAppend = sConstantToAppend + "|'00:00:00'";
					}
					else if (sTmp1.contentEquals(Spicture)) {
						sConstantToAppend = sConstantToAppend + "|' '";
					}
					// Example: adding pkint column c to (a int) gives (a int,c int pk), and |0 is
					// appended to every stored record.
					sStructure = sStructure + sKama + alsSelectColumnName.get(i) + sBlank + sTmp1;
				}
				sStructure = sLBr + sStructure + sRBr;
				// 3. rewrite the table with the new structure and every record extended by the default values
				readTableAIntoBuffer(sTableName);
				clearTableWithStruct(sTableName, sStructure);
				for (int i = iZero; i < lTableALine.size(); i++) {
					writeToFile(sDirPath, sDBFile + "." + sTableName, lTableALine.get(i) + sConstantToAppend);
				}
				// The buffer is emptied after use, and the table's entry among the database
				// objects is replaced through reCreateDB.
				lTableALine.clear();
				reCreateDB(sTableName, sTableName + sDelim + sStructure);
				return 1;
			}
		}
		else {
			return 5;  // no database connected
		}
	}	

	/** addAgregateColumnToList
	 * puts the argument of an aggregate function into the last selected column and stores the function code
	 * @return true if the function was stored, false if there is no column or the argument is "*" of another function than count
	 */
	public boolean addAgregateColumnToList(String sColumn) {
		// The last selected column holds the function name read so far, such as count; it is
		// replaced by the argument, so count(*) leaves name and alias as * and the function as
		// iCOUNT.
		int iLast = (alsSelectColumnName.size() - 1);
		String sFunctionName;
		if (alsSelectColumnName.size() > 0) {
			sFunctionName = alsSelectColumnName.get(iLast).toLowerCase();
			alsSelectColumnName.set(iLast, sColumn);
		}
		else {
			return false;
		}
		alsSelectColumnAlias.set(iLast, sColumn);
		if (sFunctionName.contentEquals(Scount)) {
			alsSelectColumnFunction.set(iLast, iCOUNT);
			bAgregateFunctionInWork = true;
			return true;
		}
		else {
			// Only count accepts *; name and alias have already been set to * when this returns
			// false.
			if (sColumn.contentEquals("*")) {
				return false;
			}
			else {
				// Other functions get the code that iGetFunctionCode returns for their lower-cased
				// name.
				alsSelectColumnFunction.set(iLast, iGetFunctionCode(sFunctionName));
				bAgregateFunctionInWork = true;
				return true;
			}
		}
	}

	/** WhereSemanticsCheck
	 * 1. finds the columns used in WHERE and their types
	 * 2. checks that the operand types fit the operations
	 * @return 1 if true, or error code if false
	 */
	int WhereSemanticsCheck() {
		int i, y, x;
		int iColumnFoundAt = -1;
		boolean bFound = false;
		// Builds the alsAllSelectColumn lists that the first pass searches.
		createAllSelectColumnsList();
		// resolve column operands to their index and type
		x = iZero;
		// The first pass resolves every non-constant operand to an index and a type; constants
		// keep what checkWHEREop stored.
		while (x < lWhereOperationCount) {
			if (iWhereOperationOperandLeftIsConst.get(x) == 0) {
				// A table-qualified operand must match both the column and the table name,
				// ignoring case; the first match wins.
				if(lWhereOperationOperandLeftTable.get(x).length() != 0) {
					bFound = false;
					y = iZero;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {  //finds the column itself
							if (lWhereOperationOperandLeftTable.get(x).toLowerCase().contentEquals(alsAllSelectColumnTable.get(y).toLowerCase())) {
								bFound = true;
								lWhereOperationOperandLeftIndex.set(x, y);
								lWhereOperationOperandLeftType.set(x, alsAllSelectColumnType.get(y));
								break;
							}
						}
						y++;
					}
					if (bFound == false){
						return 11;  // Could not find column "..." in table "..." declared in WHERE.
					}					
				}
				else {
					// An unqualified name is counted across all tables: more than one match
					// returns 22, exactly one is taken, and none falls back to select aliases in
					// SELECT mode.
					i = iZero;
					y = iZero;
					iColumnFoundAt = -1;
					while(y < iAllSelectColumnsCount) {
						if (lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase())) {
							i++;
							iColumnFoundAt = y;
						}
						y++;
					}
					if (i > 1) {
						return 22;
					}
					else if (iColumnFoundAt >= 0) {
						lWhereOperationOperandLeftIndex.set(x, iColumnFoundAt);
						lWhereOperationOperandLeftType.set(x, alsAllSelectColumnType.get(iColumnFoundAt));
					}
					else if (bSelectMode) {
						// could be alias 
						bFound = false;
						for (y = iZero; y < alsSelectColumnName.size(); y++) {
							if (lWhereOperationOperandLeft.get(x).toLowerCase().contentEquals(alsSelectColumnAlias.get(y).toLowerCase()) == false) {
								// not this alias
							}
							else {
								// An alias takes the function of its selected column: an iMATH
								// expression compares as numeric, any other function as varchar,
								// and no function uses the column's own type.
								iWhereOperationLeftOperandFunction.set(x, alsSelectColumnFunction.get(y));
								lWhereOperationOperandLeftIndex.set(x, alsSelectColumnIndexInJoinedDataset.get(y));
								if (iWhereOperationLeftOperandFunction.get(x) == iMATH) {
									lWhereOperationOperandLeftType.set(x, Snumeric);
									// remember the selected column that holds the expression
									iWhereOperationLeftMathFieldIndex.set(x, y);
									
								}
								else if (iWhereOperationLeftOperandFunction.get(x) > iNONE) {
									lWhereOperationOperandLeftType.set(x, Svarchar);
								}
								else {
									lWhereOperationOperandLeftType.set(x, alsSelectColumnType.get(y));
								}
								bFound = true;
								break;
							}
						}
						if(bFound == false){
							return 37;
						}
					}
					else {
						// no column or alias found
						return 37;
					}
				}
			}
			// Right operands are resolved the same way, except that no expression index is kept.
			if (iWhereOperationOperandRightIsConst.get(x) == 0) {
				if(lWhereOperationOperandRightTable.get(x).length() != 0) {
					bFound = false;
					y = iZero;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {  //finds the column itself
							if (lWhereOperationOperandRightTable.get(x).toLowerCase().contentEquals(alsAllSelectColumnTable.get(y))) {
								bFound = true;
								lWhereOperationOperandRightIndex.set(x, y);
								lWhereOperationOperandRightType.set(x, alsAllSelectColumnType.get(y));
								break;
							}
						}
						y++;
					}
					if (bFound == false){
						return 11;  // Could not find column "..." in table "..." declared in WHERE.
					}
				}
				else {
					i = iZero;
					y = iZero;
					iColumnFoundAt = -1;
					while(y < iAllSelectColumnsCount) {
						if(lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsAllSelectColumnName.get(y).toLowerCase()) == true) {
							i++;
							iColumnFoundAt = y;
						}
						y++;
					}
					if (i > 1) {
						return 22;	
					}
					else if (iColumnFoundAt >= 0) {
						lWhereOperationOperandRightIndex.set(x, iColumnFoundAt);
						lWhereOperationOperandRightType.set(x, alsAllSelectColumnType.get(iColumnFoundAt));
					}
					else if (bSelectMode){
						// could be alias 
						bFound = false;
						for (y = iZero; y < alsSelectColumnName.size(); y++) {
							if (lWhereOperationOperandRight.get(x).toLowerCase().contentEquals(alsSelectColumnAlias.get(y).toLowerCase()) == false) {
								// not this alias
							}
							else {
								lWhereOperationOperandRightIndex.set(x, alsSelectColumnIndexInJoinedDataset.get(y));
								
								iWhereOperationRightOperandFunction.set(x, alsSelectColumnFunction.get(y));
								if (iWhereOperationRightOperandFunction.get(x) > iNONE) {
									lWhereOperationOperandRightType.set(x, Svarchar);
								}
								else {
									lWhereOperationOperandRightType.set(x, alsSelectColumnType.get(y));
								}
								bFound = true;
								break;
							}
						}
						if(bFound == false){
							return 37;
						}
					}
					else {
						// no column or alias found
						return 37;
					}
				}
			}
			x++;
		}
		// check that the operand types fit the operations
		for (x = iZero; x < lWhereOperationCount; x++) {
			TYPEofWHERE_LEFT_OPERAND = lWhereOperationOperandLeftType.get(x).toLowerCase();
			TYPEofWHERE_RIGHT_OPERAND = lWhereOperationOperandRightType.get(x).toLowerCase();
			// For IN and BETWEEN, the right operand and its table entry hold the first and last
			// constant index. Each constant's type must equal the left type, unless the left is a
			// date under function 12-14 or a time under 15-17 and the right type is varchar.
			if ((iWhereOperationOperator.get(x) == 9) || (iWhereOperationOperator.get(x) == 10)) {
				// first and last index of the IN / BETWEEN constants
				i = StrToInt(lWhereOperationOperandRight.get(x));
				y = StrToInt(lWhereOperationOperandRightTable.get(x));
				while (i <= y) {
					if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(lInBetweenConstantType.get(i))) {
						if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Sdate)) {
							if ((iWhereOperationLeftOperandFunction.get(x) < iYEAR) || (iWhereOperationLeftOperandFunction.get(x) > iDAY)) {
								return 51;
							}
							else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)) {
								return 51;
							}
						}
						else if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
							if ((iWhereOperationLeftOperandFunction.get(x) < iHOUR) || (iWhereOperationLeftOperandFunction.get(x) > iSECOND)) {
								return 51;
							}
							else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)){
								return 51;
							}
						}
						else {
							return 51;
						}
					}
					i++;
				}
			}
			else {
				// Only operators below 6 are type-checked, so the LIKE codes 6-8 pass with any
				// types; equal types and any int/numeric mix also pass, for example int against
				// numeric.
				if ((iWhereOperationOperator.get(x) < 9) && !TYPEofWHERE_LEFT_OPERAND.contentEquals(TYPEofWHERE_RIGHT_OPERAND) && !(TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint) && TYPEofWHERE_RIGHT_OPERAND.contentEquals(Snumeric)) && !(TYPEofWHERE_LEFT_OPERAND.contentEquals(Snumeric) && TYPEofWHERE_RIGHT_OPERAND.contentEquals(Sint)) && (iWhereOperationOperator.get(x) < 6)) {
					// different types may only be compared as a date or time function (12-14 date, 15-17 time) against text
					if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Sdate)) {
						if ((iWhereOperationLeftOperandFunction.get(x) < iYEAR) || (iWhereOperationLeftOperandFunction.get(x) > iDAY)) {
							return 23;
						}
						else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)) {
							return 23;
						}
					}
					else if (TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
						if ((iWhereOperationLeftOperandFunction.get(x) < iHOUR) || (iWhereOperationLeftOperandFunction.get(x) > iSECOND)) {
							return 23;
						}
						else if (!TYPEofWHERE_RIGHT_OPERAND.contentEquals(Svarchar)){
							return 23;	
						}
					}
					else if (TYPEofWHERE_RIGHT_OPERAND.contentEquals(Sdate)) {
						if ((iWhereOperationRightOperandFunction.get(x) < iYEAR) || (iWhereOperationRightOperandFunction.get(x) > iDAY)) {
							return 23;
						}
						else if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)){
							return 23;
						}
					}
					else if (TYPEofWHERE_RIGHT_OPERAND.contentEquals(Stime)) {
						if ((iWhereOperationRightOperandFunction.get(x) < iHOUR) || (iWhereOperationRightOperandFunction.get(x) > iSECOND)) {
							return 23;
						}
						else if (!TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)){
							return 23;	
						}
					}
					else {
						return 23;
					}
				}
			}
		}
		// Reached only when every operation was resolved and passed its type check.
		return 1;
	}	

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

            // Alias and name are compared ignoring case. Columns without a function keep their
            // alias.
            if((alsSelectColumnAlias.get(i).toLowerCase().contentEquals(alsSelectColumnName.get(i).toLowerCase())) && alsSelectColumnFunction.get(i)!=iNONE)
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
                if(lHavingOperationOperandLeftFunction.get(i)==iNONE && lHavingOperationOperandRightFunction.get(i)==iNONE && iHavingOperationOperator.get(i)<5)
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
    int checkHAVINGop(String sType) {
         if (iOperationHAVING == 9 || iOperationHAVING == 10)
         {

                 // The start is recorded only while it is negative, so it keeps the position of
                 // the first constant, while the end moves forward with every constant added.
                 if(iInBetweenConstListStart<0) iInBetweenConstListStart=lInBetweenConstantValue.size();
                 addConstantToList(sWord, sType);
                 iInBetweenConstListEnd=lInBetweenConstantValue.size()-1;

         }
        else
        {
            switch(Left){
                case 10: case 20: case 34: case 35: case 36:
                    sLeftOperand=sWord;
                    sLeftOperandTable="";
                    iLeftOperandIsConst=0;
                    this.sLeftOperandType=sType;
                 break;
                case 18: case 32: case 33: case 57:
                    // This is a reference comparison, so it is true only when the caller passed
                    // one of these exact static strings.
                    if(sType==Svarchar || sType==Spicture)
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
                        // whatever the constant's exact type.
                        placeWHEREorHAVINGOperationIntoList(1, sWord, "", 1, iOperationHAVING, Svarchar);
                    }
                    else

                    {placeWHEREorHAVINGOperationIntoList(1, sWord, "", 1, iOperationHAVING, sType);}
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
            return sBuf.toString().trim();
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
        int iResult=iNONE;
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
    int iGetFunctionCallCode(String sFuncStart)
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
        return iNONE;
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
     * Returns the current time in single quotes as hh:mm:ss with zero padding, the hour from 0 to
     * 23.
     */
    String getTime(){
        Calendar calendar = Calendar.getInstance();
        int iHour = calendar.get(Calendar.HOUR_OF_DAY);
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
        if(partOfString[0].trim().contentEquals("create") && partOfString.length > 1 && partOfString[1].trim().contentEquals("view")) {
            sText = preProcess(sText);}

}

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
/**
 * Holds one query's parsed description in package-visible lists indexed by select column position,
 * plus scratch state that createSelectColumnsTable reuses across rows; because the split arrays,
 * counters and sort lists are fields, a call's working state lives on the instance.
 */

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
       	int iColumnOrderBy = 0, iAggregateColumnCount;
        // Defaults used without ORDER BY: ascending order, no function, and sort position 0.
        boolean bColumnAsc = true;
        int iColumnFunction = iZero;
        
        // Counted only in the branch without ORDER BY, so a non-zero value also means ORDER BY is
        // absent.
        iAggregateColumnCount = iZero; // number of aggregate select columns when there is no order by
        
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
                        partOfRow = lTableALine.get(i).split("[|]"); 

                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            // Sums the raw joined value; a value that does not parse as a double
                            // throws NumberFormatException.
                            if (alsSelectColumnFunction.get(j) ==iPART) fTotalResult.set(j, fTotalResult.get(j)+Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)]));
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
                    iAggregateColumnCount++;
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
	int iLastPassedRow =-1; // index of the last row that passed the where condition

	// Everything below, including correctAliasNames, runs only when there are joined rows.
	if (lTableALine.size() > 0) {
            for (int i = iZero; i<lTableALine.size(); i++) {
                bConditionOK = true;
                // The row is split once; the steps below index this array by
                // alsSelectColumnIndexInJoinedDataset.
                partOfRow  = lTableALine.get(i).split("[|]", -1);  

                for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                    // Math results are computed for every joined row after it is split, before the
                    // WHERE check decides whether the row is kept.
                    if (alsSelectColumnFunction.get(j) ==iMATH) {
                        alsSelectColumnMathExprCalcResult.set(j, sMATHCALC(j)); 
                    }
                }

                // checkWHERECondition takes no arguments and is called after partOfRow has
                // been set for this row.
                if (lWhereOperationCount> iZero) {
                    bConditionOK = checkWHERECondition(); 
                }				
                if (bConditionOK) {
                    iLastPassedRow++;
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
                                    sParsedValue += partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)] + sDelim;
                                }
                                else {
                                    String sCellValue = partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)];
                                    // Code 11 writes the length minus 2, so a 7-character value
                                    // gives 5; codes 12 to 17 take fixed slices, for example code
                                    // 12 takes characters 1 to 4, and they throw
                                    // StringIndexOutOfBoundsException when the value is shorter
                                    // than the end bound.
                                    switch(iTemp) {
                                        case 7: sParsedValue += sCellValue.toLowerCase() + sDelim;
                                        break;
                                        case 8: sParsedValue += sCellValue.toUpperCase() + sDelim;
                                        break;
                                        case 9: sParsedValue += Capital(sCellValue) + sDelim;
                                        break;
                                        case 10: sParsedValue += CapitalAll(sCellValue) + sDelim;
                                        break;
                                        case 11: sParsedValue += (sCellValue.length()-2) + sDelim; 
                                        break;
                                        case 12: sParsedValue += sCellValue.substring(1, 5) + sDelim;
                                        break;
                                        case 13: sParsedValue += sCellValue.substring(6, 8)+ sDelim;
                                        break;
                                        case 14: sParsedValue += sCellValue.substring(9, 11)+ sDelim;
                                        break;
                                        case 15: sParsedValue += sCellValue.substring(1, 3) + sDelim;
                                        break;
                                        case 16: sParsedValue += sCellValue.substring(4, 6)+ sDelim;
                                        break;
                                        case 17: sParsedValue += sCellValue.substring(7, 9)+ sDelim;
                                        break;                                            
                                        default: sParsedValue += sCellValue + sDelim;
                                    }
                                }
                            }
                            // When j is the first ORDER BY position, the value is also queued for
                            // sorting under key iLastPassedRow, the row's position in lSorting.
                            if (iColumnOrderBy == j) {                    
                                if (iColumnFunction == iMATH) { //sort by member operation
                                    sPart1 = alsSelectColumnMathExprCalcResult.get(j);

                                    NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); 
                                }
                                else if (iColumnFunction == iNONE) 
                                    {
                                        // Plain column: the declared type picks the list with a
                                        // case-sensitive match, and any type other than int or
                                        // numeric sorts as text.
                                        sPart1 = partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)];
                                        if (sOrderByFirstColumnType.contentEquals(Sint)) { 
                                            IntegersSortList.add(new IntegersToSort(StrToInt(sPart1), iLastPassedRow)); //sort by integer
                                        }    
                                        else
                                            if (sOrderByFirstColumnType.contentEquals(Snumeric)) { 
                                                NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                            }        
                                        else {                                            
                                            StringsSortList.add(new StringsToSort(sPart1, iLastPassedRow)); //sort by string
                                        }
                                    }
                                else {
                                    sPart1 =partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)];
                                    // Codes 12 to 17 sort on the same slice the output shows, so
                                    // the resolved type becomes varchar.
                                    if (iColumnFunction>iLENGTH) {
                                        switch(iColumnFunction) {
                                            case 12: iSliceFrom = 1; iSliceTo = 5;
                                            break;
                                            case 13: iSliceFrom = 6; iSliceTo = 8;
                                            break;
                                            case 14: iSliceFrom = 9; iSliceTo = 11;
                                            break;
                                            case 15: iSliceFrom = 1; iSliceTo = 3;
                                            break;
                                            case 16: iSliceFrom = 4; iSliceTo = 6;
                                            break;
                                            case 17: iSliceFrom = 7; iSliceTo = 9;                                            
                                        }                                    
                                        StringsSortList.add(new StringsToSort(sPart1.substring(iSliceFrom, iSliceTo), iLastPassedRow)); //sort by string
                                        sOrderByFirstColumnType = Svarchar;
                                    }
                                    else {
                                        // The other codes sort on a value matching their output:
                                        // code 11 on the length minus 2, code 1 on the parsed
                                        // integer, codes 2 to 6 as doubles, and codes 7 to 10 on
                                        // the transformed text; the type is reset to match the
                                        // list used, so the sort step below reads that list.
                                        switch(iColumnFunction) {                                    
                                            case 11: IntegersSortList.add(new IntegersToSort(sPart1.length()-2, iLastPassedRow)); //sort by integer
                                                sOrderByFirstColumnType = Sint;
                                            break;
                                            case 1: IntegersSortList.add(new IntegersToSort(StrToInt(sPart1), iLastPassedRow)); //sort by integer
                                                sOrderByFirstColumnType = Sint;
                                            break;
                                            case 6: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 2: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 5: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 3: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;                                        
                                            case 4: NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1), iLastPassedRow)); //sort by double
                                                sOrderByFirstColumnType = Snumeric;
                                            break;
                                            case 7: StringsSortList.add(new StringsToSort(sPart1.toLowerCase(), iLastPassedRow)); //sort by string
                                                sOrderByFirstColumnType = Svarchar;
                                            break;                                        
                                            case 8: StringsSortList.add(new StringsToSort(sPart1.toUpperCase(), iLastPassedRow)); //sort by string
                                                sOrderByFirstColumnType = Svarchar;
                                            break;
                                            case 9: StringsSortList.add(new StringsToSort(Capital(sPart1), iLastPassedRow)); //sort by string
                                                sOrderByFirstColumnType  = Svarchar;
                                            break;
                                            case 10: StringsSortList.add(new StringsToSort(CapitalAll(sPart1), iLastPassedRow)); //sort by string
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
                            
                    else if (iAggregateColumnCount>iZero){
                        for (int j = iZero; j<alsSelectColumnName.size(); j++) {
                            switch(alsSelectColumnFunction.get(j)) //check if agregate function
                            {
                                case 1:
                                    fResult.set(j, fResult.get(j)+1);										   
                                    break;
                                case 2:
                                case 5:
                                    fResult.set(j, fResult.get(j)+Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)]));
                                    break;
                                case 3:
                                        // Code 3 keeps the smaller value and code 4 keeps the
                                        // larger one.
                                        if (fResult.get(j)>Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)]))											
                                            fResult.set(j, Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)]));
                                    break;
                                case 4:
                                    if (fResult.get(j)<Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)])) 
                                        fResult.set(j, Double.valueOf(partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)]));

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
                                sParsedValue += partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)] + sDelim;
                            }
                            else
                           if (iTemp ==iMATH) {
                               sParsedValue += alsSelectColumnMathExprCalcResult.get(j)  + sDelim;                                        
                            }
                            else {
                                String sCellValue =partOfRow[alsSelectColumnIndexInJoinedDataset.get(j)];
                                switch(iTemp) {
                                    case 7: sParsedValue += sCellValue.toLowerCase() + sDelim;
                                    break;
                                    case 8: sParsedValue += sCellValue.toUpperCase() + sDelim;
                                    break;
                                    case 9: sParsedValue += Capital(sCellValue) + sDelim;
                                    break;
                                    case 10: sParsedValue += CapitalAll(sCellValue) + sDelim;
                                    break;
                                    case 11:
                                        sParsedValue += (sCellValue.length()-2) + sDelim;   
                                    break;
                                    // Codes 12 to 17 fall into the default case; here the slice is
                                    // wrapped as quote, text, quote and pipe, while the ORDER BY
                                    // path writes the bare slice.
                                    default:
                                        switch(iTemp) {
                                            case 12: iSliceFrom = 1; iSliceTo = 5;
                                            break;
                                            case 13: iSliceFrom = 6; iSliceTo = 8;
                                            break;
                                            case 14: iSliceFrom = 9; iSliceTo = 11;
                                            break;
                                            case 15: iSliceFrom = 1; iSliceTo = 3;
                                            break;
                                            case 16: iSliceFrom = 4; iSliceTo = 6;
                                            break;
                                            case 17: iSliceFrom = 7; iSliceTo = 9;                                            
                                        }                                    
                                        sParsedValue += sQuote+ sCellValue.substring(iSliceFrom, iSliceTo) + sComDelim;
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
            if (iAggregateColumnCount >0) {  
                String sParsedValue = "";

                for (int m = iZero; m<alsSelectColumnName.size(); m++) { //Calculate totals                                
                    int iFunction = alsSelectColumnFunction.get(m);  
                    
                    // COUNT is written as an integer; code 5 divides the sum by iLastPassedRow+1,
                    // so a sum of 30 over three passing rows gives 30/3 = 10, which sTrunc2 then
                    // truncates with the column's parameter.
                    if (iFunction == iCOUNT) {
                        sParsedValue += String.valueOf(fResult.get(m).intValue()) + sDelim; 
                    }    
                    else 
                        if (iFunction == iAVG) { 
                           sParsedValue += sTrunc2(fResult.get(m)/(iLastPassedRow+1), alsSelectColumnFunctionParameter.get(m)) + sDelim; 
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
                    iNewOrderByColumnFunction = iOrderByColumnFunction.get(i);
                    bColumnAsc = bOrderByColumnOrder.get(i);

                    // The sort lists are reused for every run, so each round starts with them
                    // empty.
                    IntegersSortList.clear();
                    NumericsSortList.clear();
                    StringsSortList.clear();

                    // The first run starts with the first row of the current order.
                    partOfRow  = lSorting.get(iIndex.get(iZero)).split("[|]", -1);
                    sSortColumnFirstData = partOfRow[iPreviousOrderByColumnIndex];

                    fillData(0);

                    for (int j = 1; j<iIndex.size(); j++) {
                            partOfRow  = lSorting.get(iIndex.get(j)).split("[|]", -1);

                            // A run ends when the previous column's value changes; both values
                            // are lowercased before the comparison.
                            if  (!sSortColumnFirstData.toLowerCase().contentEquals(partOfRow[iPreviousOrderByColumnIndex].toLowerCase())) {
                                // The finished run is sorted by sortIt before the row that starts
                                // the next run is added.
                                sortIt(sNewOrderByColumnType, bColumnAsc);

                                sSortColumnFirstData = partOfRow[iPreviousOrderByColumnIndex];    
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
                partOfStringOne  = lSorting.get(iIndex.get(iZero)).split("[|]", -1);
                
                initData();
                sliceCnt = 1; 
                                    
                for (int i = 1; i<iIndex.size(); i++) {
                    partOfString  = lSorting.get(iIndex.get(i)).split("[|]", -1);

                    boolean bChange = false;

                    // A difference in any ORDER BY column, after lowercasing both values,
                    // starts a new group.
                    for (int j = iZero; j<iOrderByColumnIndex.size(); j++) {
                        if (!partOfString[iOrderByColumnIndex.get(j)].toLowerCase().contentEquals(partOfStringOne[iOrderByColumnIndex.get(j)].toLowerCase())) {
                            bChange = true;
                            break;
                        }
                    }

                    if (bChange) {                                
                        // fixData closes the finished group with its row count, then the new group
                        // starts from this row with zeroed fResult slots.
                        fixData(sliceCnt);

                        partOfStringOne  = lSorting.get(iIndex.get(i)).split("[|]", -1);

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

/*
 * Gathers the ORDER BY column value of one split row into one of three typed lists, pairing each
 * value with a row key from iIndex so the lists can be sorted and the keys read back in order.
 * fillData reads state the caller must set first: the split row partOfRow, the column index,
 * the function code, the column type, iIndex and the three lists. The function code, or for code 0
 * the column type, picks the list, and some codes also record the type they chose.
 */
// Парсинг SQL запроса
    
    void fillData(int index){
        // Same cell the case 0 branch reads directly; an index past the end of the row throws
        // ArrayIndexOutOfBoundsException.
        sPart1 = partOfRow[iNewOrderByColumnIndex];
        // Codes 1 and 11 go to the integer list, 2 to 6 to the numeric list, 7 to 10 and 12 to 17
        // to the string list, and 0 uses the column type; any other code adds nothing for this
        // row.
        switch (iNewOrderByColumnFunction){
            case 0:
            {
                // Only an exact "int" or "numeric" leaves the string path, so "varchar", "INT" or
                // "" all land in StringsSortList.
                if(sNewOrderByColumnType.contentEquals(Sint)){
                    this.IntegersSortList.add(new IntegersToSort(StrToInt(partOfRow[iNewOrderByColumnIndex]),iIndex.get(index)));
                } else if(sNewOrderByColumnType.contentEquals(Snumeric)){
                    // Double.valueOf throws NumberFormatException on text such as "abc", so a
                    // numeric column must hold parseable values.
                    this.NumericsSortList.add(new DoublesToSort(Double.valueOf(partOfRow[iNewOrderByColumnIndex]),iIndex.get(index)));
                } else{
                    this.StringsSortList.add(new StringsToSort(partOfRow[iNewOrderByColumnIndex],iIndex.get(index)));
                }
            }
            break;    

            case 1:
            case 11:
            {
                this.IntegersSortList.add(new IntegersToSort(StrToInt(sPart1),iIndex.get(index)));
                // Overwriting the type means a later call with code 0 also routes to
                // IntegersSortList.
                sNewOrderByColumnType = Sint;           
            }
            break;  
            
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            {
                this.NumericsSortList.add(new DoublesToSort(Double.valueOf(sPart1),iIndex.get(index)));
                sNewOrderByColumnType = Snumeric;           
            }
            break;  
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            {
                this.StringsSortList.add(new StringsToSort(sPart1,iIndex.get(index)));  
                // Sets sOrderByFirstColumnType and leaves sNewOrderByColumnType unchanged.
                this.sOrderByFirstColumnType = Svarchar;
            }
            break;                      
        }
    }

/*
 * Decides whether one row satisfies a parsed WHERE clause. Parallel per-condition lists describe
 * each comparison: operand type, where each operand comes from, operator code and any function
 * code. checkWHERECondition reads the row's fields from partOfRow, or computed values from
 * alsSelectColumnMathExprCalcResult, and records one boolean per condition in
 * bWhereOperationLogicalResult. It then evaluates the postfix sequence in PolSeqWhere on the
 * BoolStackWhere stack to get the final answer. The lists, the row, the constants and the postfix
 * sequence must all be set before the call, and most working values are instance fields that each
 * call overwrites.
 */

    // Evaluates the WHERE clause: compares the operands of each condition, stores the results,
    // and then folds them through the postfix sequence into a single boolean.
    boolean checkWHERECondition() {
        // With no conditions every row passes.
        if (this.lWhereOperationCount == 0) {
            return true;
        }
        // A row with no fields cannot be compared, so it is rejected before any list is read.
        if (this.partOfRow.length == 0) {
            return false;
        }
        // First pass: evaluate each condition on its own and store its boolean at the same index.
        for (int idx1 = iZero; idx1 < this.lWhereOperationCount; idx1 += 1) {
            this.TYPEofWHERE_LEFT_OPERAND = this.lWhereOperationOperandLeftType.get(idx1).toLowerCase();
            this.WHERE_LEFT_OPERAND_IS_CONSTANT = this.iWhereOperationOperandLeftIsConst.get(idx1) == 1;
            this.WHERE_LEFT_OPERAND = this.lWhereOperationOperandLeft.get(idx1);
            this.WHERE_RIGHT_OPERAND = this.lWhereOperationOperandRight.get(idx1);
            if (this.iWhereOperationLeftMathFieldIndex.get(idx1) >= 0) {
                this.stringPart = this.alsSelectColumnMathExprCalcResult.get(this.iWhereOperationLeftMathFieldIndex.get(idx1));
            } else {
                this.stringPart = this.partOfRow[this.lWhereOperationOperandLeftIndex.get(idx1)];
            }
            this.WHERE_RIGHT_OPERAND_TABLE = this.lWhereOperationOperandRightTable.get(idx1);
            // Operator 9 is true when the left value equals any constant from iFrom to iTo
            // inclusive. Example: iFrom 2 and iTo 4 with constants x, y, z at those indices match
            // a left value of y.
            if (this.iWhereOperationOperator.get(idx1) == 9) {
                this.iFrom = StrToInt(this.WHERE_RIGHT_OPERAND);
                this.iTo = StrToInt(this.WHERE_RIGHT_OPERAND_TABLE);
                if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    this.bFound = false;
                    for (int iConst = this.iFrom; iConst <= this.iTo; iConst += 1) {
                        // The integer is compared through its decimal text, so a constant only
                        // matches when it is written in plain decimal form.
                        if (this.lInBetweenConstantValue.get(iConst).contentEquals(String.valueOf(this.iLeft))) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    // A quoted value loses its first and last character, so 'abc' becomes abc and
                    // can match unquoted constants.
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    this.bFound = false;
                    for (int iConst = this.iFrom; iConst <= this.iTo; iConst += 1) {
                        if (this.lInBetweenConstantValue.get(iConst).contentEquals(this.sLeft)) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
                    // Function codes 11 to 17 are handled here: for a row field, 12 to 17 cut a
                    // fixed slice and 11 keeps the whole value; constants are always used as
                    // written.
                    if (this.iWhereOperationLeftOperandFunction.get(idx1) >= 11 &&
                            this.iWhereOperationLeftOperandFunction.get(idx1) <= 17) {
                        this.iTemp = this.iWhereOperationLeftOperandFunction.get(idx1);
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else if (this.iTemp > 11) {
                            // Example: with stringPart 'ABCDEFGHIJK' (quotes included), code 12
                            // takes offsets 1 to 5 and gives ABCD, and code 13 takes 6 to 8 and
                            // gives FG; offset 1 skips the opening quote.
                            switch (this.iTemp) {
                                case 12:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 5;
                                    break;
                                case 13:
                                    this.iSliceFrom = 6;
                                    this.iSliceTo = 8;
                                    break;
                                case 14:
                                    this.iSliceFrom = 9;
                                    this.iSliceTo = 11;
                                    break;
                                case 15:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 3;
                                    break;
                                case 16:
                                    this.iSliceFrom = 4;
                                    this.iSliceTo = 6;
                                    break;
                                case 17:
                                    this.iSliceFrom = 7;
                                    this.iSliceTo = 9;
                                    break;
                            }
                            // The slice is quoted again so that the stripping step below treats it
                            // like any other quoted value.
                            this.sLeft = sQuote + this.stringPart.substring(this.iSliceFrom, this.iSliceTo) +
                                    sQuote;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    } else {
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    this.bFound = false;
                    for (int iConst = this.iFrom; iConst <= this.iTo; iConst += 1) {
                        if (this.lInBetweenConstantValue.get(iConst).contentEquals(this.sLeft)) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bFound);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    this.bFound = false;
                    for (int iConst = this.iFrom; iConst <= this.iTo; iConst += 1) {
                        // Double.valueOf returns a boxed Double; comparing it with the primitive
                        // fLeft unboxes it, so == compares numeric values.
                        if (Double.valueOf(this.lInBetweenConstantValue.get(iConst)) == this.fLeft) {
                            this.bFound = true;
                            break;
                        }
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bFound);
                } else {
                    // Types with no branch here never satisfy operator 9.
                    this.bWhereOperationLogicalResult.set(idx1, false);
                }
            } else if (this.iWhereOperationOperator.get(idx1) == 10) {
                // Operator 10 requires the left value to lie between the constant at iFrom (lower
                // bound) and the one at iTo (upper bound), both inclusive. Example: bounds 10 and
                // 20 accept 10, 15 and 20 but reject 21.
                this.iFrom = StrToInt(this.WHERE_RIGHT_OPERAND);
                this.iTo = StrToInt(this.WHERE_RIGHT_OPERAND_TABLE);
                if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    // Integer bounds are parsed with StrToInt, so the comparison is numeric rather
                    // than textual.
                    this.bWhereOperationLogicalResult.set(idx1,
                            (this.iLeft >= StrToInt(this.lInBetweenConstantValue.get(this.iFrom))) && (this.iLeft <= StrToInt(this.lInBetweenConstantValue.get(this.iTo))));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Svarchar)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // Text compares lexicographically, so B lies between A and C, but 10 sorts
                    // before 9.
                    this.bWhereOperationLogicalResult.set(idx1,
                            (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iFrom)) >= 0) && (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iTo)) <= 0));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Stime)) {
                    if (this.iWhereOperationLeftOperandFunction.get(idx1) >= 11 &&
                            this.iWhereOperationLeftOperandFunction.get(idx1) <= 17) {
                        this.iTemp = this.iWhereOperationLeftOperandFunction.get(idx1);
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else if (this.iTemp > 11) {
                            switch (this.iTemp) {
                                case 12:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 5;
                                    break;
                                case 13:
                                    this.iSliceFrom = 6;
                                    this.iSliceTo = 8;
                                    break;
                                case 14:
                                    this.iSliceFrom = 9;
                                    this.iSliceTo = 11;
                                    break;
                                case 15:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 3;
                                    break;
                                case 16:
                                    this.iSliceFrom = 4;
                                    this.iSliceTo = 6;
                                    break;
                                case 17:
                                    this.iSliceFrom = 7;
                                    this.iSliceTo = 9;
                                    break;
                            }
                            this.sLeft = sQuote + this.stringPart.substring(this.iSliceFrom, this.iSliceTo) +
                                    sQuote;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    } else {
                        if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                            this.sLeft = this.WHERE_LEFT_OPERAND;
                        } else {
                            this.sLeft = this.stringPart;
                        }
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // Date and time values compare as unquoted text, so they order correctly only
                    // when every value has the same fixed-width layout.
                    this.bWhereOperationLogicalResult.set(idx1,
                            (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iFrom)) >= 0) && (this.sLeft.compareTo(this.lInBetweenConstantValue.get(this.iTo)) <= 0));
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    // Numeric bounds are parsed as doubles, so 2.5 lies between 2 and 3.
                    this.bWhereOperationLogicalResult.set(idx1,
                            (this.fLeft >= Double.valueOf(this.lInBetweenConstantValue.get(this.iFrom))) && (this.fLeft <= Double.valueOf(this.lInBetweenConstantValue.get(this.iTo))));
                } else {
                    this.bWhereOperationLogicalResult.set(idx1, false);
                }
            } else {
                // All other operators compare the left operand with one right operand. bData
                // starts false, so integer and numeric conditions with operators 6 to 8 come out
                // false.
                this.bData = false;
                if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sint)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.iLeft = StrToInt(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.iLeft = StrToInt(this.stringPart);
                    }
                    // The right operand is either the literal text or the row field at the right
                    // index; int and numeric right operands get no function slicing.
                    if (this.iWhereOperationOperandRightIsConst.get(idx1) == 1) {
                        this.iRight = StrToInt(this.WHERE_RIGHT_OPERAND);
                    } else {
                        this.iRight =
                                StrToInt(this.partOfRow[this.lWhereOperationOperandRightIndex.get(idx1)]);
                    }
                    switch (this.iWhereOperationOperator.get(idx1)) {
                        case 0:
                            this.bData = this.iLeft == this.iRight;
                            break;
                        case 1:
                            this.bData = this.iLeft != this.iRight;
                            break;
                        case 2:
                            this.bData = this.iLeft > this.iRight;
                            break;
                        case 3:
                            this.bData = this.iLeft < this.iRight;
                            break;
                        case 4:
                            this.bData = this.iLeft >= this.iRight;
                            break;
                        case 5:
                            this.bData = this.iLeft <= this.iRight;
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bData);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Snumeric)) {
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.fLeft = Double.valueOf(this.WHERE_LEFT_OPERAND);
                    } else {
                        this.fLeft = Double.valueOf(this.stringPart);
                    }
                    if (this.iWhereOperationOperandRightIsConst.get(idx1) == 1) {
                        this.fRight = Double.valueOf(this.WHERE_RIGHT_OPERAND);
                    } else {
                        this.fRight = Double.valueOf(this.partOfRow[this.lWhereOperationOperandRightIndex.get(idx1)]);
                    }
                    switch (this.iWhereOperationOperator.get(idx1)) {
                        case 0:
                            this.bData = this.fLeft == this.fRight;
                            break;
                        case 1:
                            this.bData = this.fLeft != this.fRight;
                            break;
                        case 2:
                            this.bData = this.fLeft > this.fRight;
                            break;
                        case 3:
                            this.bData = this.fLeft < this.fRight;
                            break;
                        case 4:
                            this.bData = this.fLeft >= this.fRight;
                            break;
                        case 5:
                            this.bData = this.fLeft <= this.fRight;
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bData);
                } else if (this.TYPEofWHERE_LEFT_OPERAND.contentEquals(Spicture) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Svarchar) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Sdate) ||
                        this.TYPEofWHERE_LEFT_OPERAND.toLowerCase().contentEquals(Stime)) {
                    // The text branch slices the left row field for every function code above 11,
                    // not only up to 16 as in the two branches above.
                    this.iTemp = this.iWhereOperationLeftOperandFunction.get(idx1);
                    if (this.WHERE_LEFT_OPERAND_IS_CONSTANT) {
                        this.sLeft = this.WHERE_LEFT_OPERAND;
                    } else if (this.iTemp > 11) {
                        switch (this.iTemp) {
                            case 12:
                                this.iSliceFrom = 1;
                                this.iSliceTo = 5;
                                break;
                            case 13:
                                this.iSliceFrom = 6;
                                this.iSliceTo = 8;
                                break;
                            case 14:
                                this.iSliceFrom = 9;
                                this.iSliceTo = 11;
                                break;
                            case 15:
                                this.iSliceFrom = 1;
                                this.iSliceTo = 3;
                                break;
                            case 16:
                                this.iSliceFrom = 4;
                                this.iSliceTo = 6;
                                break;
                            case 17:
                                this.iSliceFrom = 7;
                                this.iSliceTo = 9;
                                break;
                        }
                        this.sLeft = sQuote + this.stringPart.substring(this.iSliceFrom, this.iSliceTo) +
                                sQuote;
                    } else {
                        this.sLeft = this.stringPart;
                    }
                    if (this.sLeft.startsWith("'")) {
                        this.sLeft = this.sLeft.substring(1, this.sLeft.length() - 1);
                    }
                    // The right side's own function code applies only when the right operand is a
                    // row field.
                    this.iTemp = this.iWhereOperationRightOperandFunction.get(idx1);
                    if (this.iWhereOperationOperandRightIsConst.get(idx1) == 1) {
                        this.sRight = this.WHERE_RIGHT_OPERAND;
                    } else {
                        if (this.iTemp > 11) {
                            switch (this.iTemp) {
                                case 12:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 5;
                                    break;
                                case 13:
                                    this.iSliceFrom = 6;
                                    this.iSliceTo = 8;
                                    break;
                                case 14:
                                    this.iSliceFrom = 9;
                                    this.iSliceTo = 11;
                                    break;
                                case 15:
                                    this.iSliceFrom = 1;
                                    this.iSliceTo = 3;
                                    break;
                                case 16:
                                    this.iSliceFrom = 4;
                                    this.iSliceTo = 6;
                                    break;
                                case 17:
                                    this.iSliceFrom = 7;
                                    this.iSliceTo = 9;
                                    break;
                            }
                            this.sRight = sQuote + this.partOfRow[this.lWhereOperationOperandRightIndex.get(idx1)]
                                    .substring(this.iSliceFrom, this.iSliceTo) + sQuote;
                        } else {
                            this.sRight =
                                    this.partOfRow[this.lWhereOperationOperandRightIndex.get(idx1)];
                        }
                    }
                    // Both sides are unquoted before comparing, so 'abc' on one side equals abc on
                    // the other.
                    if (this.sRight.startsWith("'")) {
                        this.sRight = this.sRight.substring(1, this.sRight.length() - 1);
                    }
                    switch (this.iWhereOperationOperator.get(idx1)) {
                        case 0:
                            this.bData = this.sLeft.contentEquals(this.sRight);
                            break;
                        case 1:
                            this.bData = !this.sLeft.contentEquals(this.sRight);
                            break;
                        case 2:
                            this.bData = this.sLeft.compareTo(this.sRight) > 0;
                            break;
                        case 3:
                            this.bData = this.sLeft.compareTo(this.sRight) < 0;
                            break;
                        case 4:
                            // Greater-than or equal text gives the same result as compareTo >= 0.
                            this.bData =
                                    (this.sLeft.compareTo(this.sRight) > 0) || this.sLeft.contentEquals(this.sRight);
                            break;
                        case 5:
                            this.bData =
                                    (this.sLeft.compareTo(this.sRight) < 0) || this.sLeft.contentEquals(this.sRight);
                            break;
                        case 6:
                            // Operators 6 to 8 test substring, prefix and suffix on the unquoted
                            // text. Example: left abcdef matches bcd for 6, abc for 7 and def for
                            // 8.
                            this.bData = this.sLeft.contains(this.sRight);
                            break;
                        case 7:
                            this.bData = this.sLeft.startsWith(this.sRight);
                            break;
                        case 8:
                            this.bData = this.sLeft.endsWith(this.sRight);
                            break;
                    }
                    this.bWhereOperationLogicalResult.set(idx1, this.bData);
                }
            }
        }
        // Second pass: evaluate the postfix sequence starting from an empty stack.
        this.iBSWhereLen = -1;
        // The copy keeps PolSeqWhere intact for the next row, since the replacement below
        // overwrites condition indices.
        for (int idx1 = iZero; idx1 <= this.iPSWhereLen; idx1 += 1) {
            this.PolSeqWhereEval[idx1] = this.PolSeqWhere[idx1];
        }
        for (int idx1 = iZero; idx1 <= this.iPSWhereLen; idx1 += 1) {
            // Condition indices become -1 for true and -2 for false; these cannot collide with
            // real indices, which are nonnegative.
            if (this.PolSeqWhereEval[idx1] >= 0) {
                if (this.bWhereOperationLogicalResult.get(this.PolSeqWhereEval[idx1])) {
                    this.PolSeqWhereEval[idx1] = -1;
                } else {
                    this.PolSeqWhereEval[idx1] = -2;
                }
            }
        }
        for (int i3 = iZero; i3 <= this.iPSWhereLen; i3 += 1) {
            // Example: sequence 0, 1, -34 with results true and false becomes -1, -2, -34. Pushing
            // gives true at 0 and false at 1, then -34 lowers the top to 0 and stores true AND
            // false there, leaving false.
            switch (this.PolSeqWhereEval[i3]) {
                case -34:
                    this.iBSWhereLen -= 1;
                    // Binary operators first lower the top index, then combine the new top with
                    // the entry just above it.
                    this.BoolStackWhere[this.iBSWhereLen] &= this.BoolStackWhere[this.iBSWhereLen + 1];
                    break;
                case -35:
                    this.iBSWhereLen -= 1;
                    this.BoolStackWhere[this.iBSWhereLen] |= this.BoolStackWhere[this.iBSWhereLen + 1];
                    break;
                case -36:
                    // NOT flips the top value in place without changing the stack size.
                    this.BoolStackWhere[this.iBSWhereLen] = !this.BoolStackWhere[this.iBSWhereLen];
                    break;
                case -2:
                    this.iBSWhereLen += 1;
                    this.BoolStackWhere[this.iBSWhereLen] = false;
                    break;
                case -1:
                    this.iBSWhereLen += 1;
                    this.BoolStackWhere[this.iBSWhereLen] = true;
                    break;
                // Any other code leaves the stack unchanged.
                default:
                    break;
            }
        }
        // Only a well-formed sequence leaves exactly one value on the stack; any other stack size
        // yields false.
        if (this.iBSWhereLen == 0) {
            return (this.BoolStackWhere[this.iBSWhereLen]);
        }
        return (false);
    }

/*
 * Validates and appends INSERT rows to a table stored as '|'-delimited text lines, and rewrites
 * and evaluates arithmetic expressions in a select list. Before doCheckAndInsertSQLInsertInto
 * runs, the caller must fill alsSelectTableName, alsSelectColumnName, alsSelectColumnType,
 * lOrderByColumnTable_OrInsertUpdateConst and iInsertConstListsCount. readTableAIntoBuffer fills
 * lTableALine, which both the insert check and getNextInt then scan. preProcess swaps math columns
 * for MathExprN placeholders and stores their parsed form in MathExpression, relying on iECode
 * being 1 after parseExpr. evalNumeric later computes an encoded expression using operand values
 * that must already be in MathExpressionOperandValue.
 */

    /**
     * Returns 1 after writing every row, or an error code: 26 for more than one table, 13 for no
     * constants, 18 for an unknown table, 58 for a named column missing from the definition, 30
     * for a wrong constant count, 31 for a type mismatch, 57 for more than five key columns, or
     * iDuplicateKeyError for a duplicate key value.
     */
    int doCheckAndInsertSQLInsertInto(int iECode) {
        List<Integer> liKeyColumnIndex = new ArrayList<>();
        List<String> lsIU_Key1Values = new ArrayList<>();
        List<String> lsIU_Key2Values = new ArrayList<>();
        List<String> lsIU_Key3Values = new ArrayList<>();
        List<String> lsIU_Key4Values = new ArrayList<>();
        List<String> lsIU_Key5Values = new ArrayList<>();
        String sTableName = alsSelectTableName.get(0);
        if (alsSelectTableName.size() > 1)
            return 26;
        int iInsertConstListSize = lOrderByColumnTable_OrInsertUpdateConst.size();
        if (iInsertConstListSize == 0)
            return 13;
        boolean bColumnsNamed = alsSelectColumnName.size() > 0;
        String sTableDef = getTableStructByName(sTableName);
        if (sTableDef.length() == 0)
            return 18;
        // split the table definition into its column definitions
        partOfString = sTableDef.substring(1, sTableDef.length() - 1).split(sKama);
        int iColumnDef = 0;
        for (int i = iZero; i < partOfString.length; i++) {
            partOfStringOne = partOfString[i].trim().split(sBlank);
            // When the insert names its columns, alsSelectColumnType must already have one slot
            // per named column; the lowercased given name is compared with the defined name as
            // written, and the defined type overwrites the slot at the same index.
            if (bColumnsNamed) {// insert names its columns
                for (int ii = iZero; ii < alsSelectColumnType.size(); ii++) {
                    if ((alsSelectColumnName.get(ii)).toLowerCase().contentEquals((partOfStringOne[0]).trim())) {
                        if (partOfStringOne.length > 2) {
                            alsSelectColumnType.set(ii, partOfStringOne[2] + partOfStringOne[1]);
                        } else {
                            alsSelectColumnType.set(ii, partOfStringOne[1]);
                        }
                        iColumnDef++;
                        break;
                    }
                }
            } else {
                // Without a column list, every defined column is taken in definition order, so
                // constants must follow that order.
                alsSelectColumnName.add((partOfStringOne[0]));
                if (partOfStringOne.length > 2) {
                    alsSelectColumnType.add(partOfStringOne[2] + partOfStringOne[1]);
                } else {
                    alsSelectColumnType.add(partOfStringOne[1]);
                }
                iColumnDef++;
            }
        }
        // Only matched columns are counted, so one unmatched name in the column list makes the
        // counts differ.
        if (iColumnDef != alsSelectColumnType.size()) {
            return 58;
        }
        int iColumnWidth = alsSelectColumnName.size();
        // For example, 2 rows into a 3-column table need exactly 6 constants.
        if (iInsertConstListsCount * iColumnWidth != lOrderByColumnTable_OrInsertUpdateConst.size())
            return 30;
        // Named columns are put into definition order, and a defined column left out gets '', so
        // rows are checked, numbered and written as the table stores them.
        if (bColumnsNamed) {
            List<String> lsNamed = new ArrayList<>(), lsConst = new ArrayList<>(lOrderByColumnTable_OrInsertUpdateConst);
            for (String sNamed : alsSelectColumnName) lsNamed.add(sNamed.toLowerCase());
            alsSelectColumnName.clear();
            alsSelectColumnType.clear();
            lOrderByColumnTable_OrInsertUpdateConst.clear();
            for (int i = iZero; i < iInsertConstListsCount * partOfString.length; i++) {
                partOfStringOne = partOfString[mod(i, partOfString.length)].trim().split(sBlank);
                int iNamed = lsNamed.indexOf(partOfStringOne[0]);
                lOrderByColumnTable_OrInsertUpdateConst.add(iNamed < 0 ? "''" : lsConst.get(i / partOfString.length * iColumnWidth + iNamed));
                if (i < partOfString.length) {
                    alsSelectColumnName.add(partOfStringOne[0]);
                    alsSelectColumnType.add(partOfStringOne.length > 2 ? partOfStringOne[2] + partOfStringOne[1] : partOfStringOne[1]);
                }
            }
            iColumnWidth = partOfString.length;
            iInsertConstListSize = lOrderByColumnTable_OrInsertUpdateConst.size();
        }
        for (int i = iZero; i < iInsertConstListSize; i++) {
            // Picks the type of the column that constant i belongs to, since the constants are
            // laid out row after row.
            sConstColumnType = alsSelectColumnType.get(mod(i, iColumnWidth));
            sConstValue = lOrderByColumnTable_OrInsertUpdateConst.get(i);
            // The order of the checks matters: a value accepted by isInteger never reaches
            // isNumeric, so integer literals fit int, autoint, pkint, numeric and pknumeric, while
            // other numbers fit only numeric and pknumeric.
            if (isInteger(sConstValue)) {
                if (sConstColumnType.contentEquals(Sint) | sConstColumnType.contentEquals(Sautoint) |
                        sConstColumnType.contentEquals(Spkint) | sConstColumnType.contentEquals(Snumeric) |
                        sConstColumnType.contentEquals(Spknumeric)) {
                } else {
                    return 31;
                }//mismatch column type
            } else if (isNumeric(sConstValue)) {
                if (sConstColumnType.contentEquals(Snumeric) | sConstColumnType.contentEquals(Spknumeric)) {
                } else {
                    return 31;
                }
            } else if (isDate(sConstValue)) {
                if (sConstColumnType.contentEquals(Sdate) | sConstColumnType.contentEquals(Spkdate)) {
                } else {
                    return 31;
                }
            } else if (isTime(sConstValue)) {
                if (sConstColumnType.contentEquals(Stime) | sConstColumnType.contentEquals(Spktime)) {
                } else {
                    return 31;
                }
            } else if (isPicture(sConstValue)) {
                if (sConstColumnType.contentEquals(Spicture) | sConstColumnType.contentEquals(Spkpicture)) {
                } else {
                    return 31;
                }
            } else if (isVarchar(sConstValue)) {
                // A varchar constant fits a varchar or pkvarchar column. For a date, time or
                // autoint column only the empty literal '' is accepted, and it is replaced in
                // place by the current date, time or next integer. Any other column type, pkdate
                // and pktime included, returns 31.
                if (sConstColumnType.contentEquals(Sdate)) {
                    if (sConstValue.contentEquals("''")) //null, need change ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getDate());
                    else
                        return 31;
                } else if (sConstColumnType.contentEquals(Stime)) {
                    if (sConstValue.contentEquals("''")) //null, need change ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getTime());
                    else
                        return 31;
                } else if (sConstColumnType.contentEquals(Sautoint)) {
                    if (sConstValue.contentEquals("''")) //null, need change from ''
                        lOrderByColumnTable_OrInsertUpdateConst.set(i, getNextInt(mod(i, iColumnWidth)) + "");
                    else
                        return 31;
                } else if (sConstColumnType.contentEquals(Svarchar) | sConstColumnType.contentEquals(Spkvarchar)) {
                } else {
                    return 31;
                }
            }
        }
        String WrData = "";
        // Records the index of every key column, with autoint counted as a key, for the duplicate
        // check below.
        for (int i = iZero; i < alsSelectColumnType.size(); i++) {
            sConstColumnType = alsSelectColumnType.get(mod(i, iColumnWidth));
            if (sConstColumnType.contentEquals(Sautoint) | sConstColumnType.contentEquals(Spkint)
                    | sConstColumnType.contentEquals(Spkvarchar) | sConstColumnType.contentEquals(Spknumeric)
                    | sConstColumnType.contentEquals(Spkpicture) | sConstColumnType.contentEquals(Spkdate)
                    | sConstColumnType.contentEquals(Spktime)) {
                liKeyColumnIndex.add(i);
            }
        }
        // With no key columns, each row is built by joining its constants with '|'. A row is
        // written when the next row's first constant arrives, and the last row is written after
        // the loop.
        if (liKeyColumnIndex.size() == 0) {// no primary key fields
            for (int i = iZero; i < iInsertConstListSize; i++) {
                sConstValue = lOrderByColumnTable_OrInsertUpdateConst.get(i);
                if (mod(i, iColumnWidth) == 0) {//1st one
                    // The length check skips a write before the first row, when the buffer is
                    // still empty.
                    if (WrData.length() > 0) { //need write previous record,
                        writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
                    }
                    WrData = sConstValue;//goes into buffer 1st one only
                } else {
                    WrData += sDelim + sConstValue;
                }
            }
            writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
        } else { // at least 1 pk in table: collect the existing key values from the data lines
            // Each key column gets its own list of existing values, and there are only five such
            // lists.
            if (liKeyColumnIndex.size() > 5) { // only support 5 total primary key fields
                return 57;
            }
            // The k-th key column's existing values from every stored line go into the k-th list.
            readTableAIntoBuffer(alsSelectTableName.get(0));
            for (int iDataLine = 0; iDataLine < lTableALine.size(); iDataLine++) {
                partOfString = lTableALine.get(iDataLine).split("[|]", -1);
                for (int i = 0; i < liKeyColumnIndex.size(); i++) {
                    iTemp = liKeyColumnIndex.get(i); // start offset from 0
                    switch (i) {
                        case 0:
                            lsIU_Key1Values.add(partOfString[iTemp]);
                            break;
                        case 1:
                            lsIU_Key2Values.add(partOfString[iTemp]);
                            break;
                        case 2:
                            lsIU_Key3Values.add(partOfString[iTemp]);
                            break;
                        case 3:
                            lsIU_Key4Values.add(partOfString[iTemp]);
                            break;
                        case 4:
                            lsIU_Key5Values.add(partOfString[iTemp]);
                            break;
                        default:
                    }
                }
                // Leaves the row buffer empty for the write loop below.
                WrData = "";
            }
            // Each key column is checked on its own, so a row is rejected if any single key value
            // already exists in the file or an earlier row of this insert, not only when the whole
            // combination does. Rows are collected one a line and written only after every row
            // has passed.
            for (int i = iZero; i < iInsertConstListSize; i++) {
                sConstValue = lOrderByColumnTable_OrInsertUpdateConst.get(i);
                // iKeyNo is the position of this constant's column among the key columns, or -1
                // for a non-key column.
                int iKeyNo = liKeyColumnIndex.indexOf(mod(i, iColumnWidth));
                if (iKeyNo >= 0) {
                    switch (iKeyNo) {// duplicate primary key value
                        case 0:
                            if (lsIU_Key1Values.contains(sConstValue)) {
                                return iDuplicateKeyError;
                            }
                            lsIU_Key1Values.add(sConstValue);
                            break;
                        case 1:
                            if (lsIU_Key2Values.contains(sConstValue)) {
                                return iDuplicateKeyError;
                            }
                            lsIU_Key2Values.add(sConstValue);
                            break;
                        case 2:
                            if (lsIU_Key3Values.contains(sConstValue)) {
                                return iDuplicateKeyError;
                            }
                            lsIU_Key3Values.add(sConstValue);
                            break;
                        case 3:
                            if (lsIU_Key4Values.contains(sConstValue)) {
                                return iDuplicateKeyError;
                            }
                            lsIU_Key4Values.add(sConstValue);
                            break;
                        case 4:
                            if (lsIU_Key5Values.contains(sConstValue)) {
                                return iDuplicateKeyError;
                            }
                            lsIU_Key5Values.add(sConstValue);
                            break;
                        default:
                    }
                }
                if (mod(i, iColumnWidth) == 0) {//1st one
                    if (WrData.length() > 0) { //need end previous
                        WrData += "\n";
                    }
                    WrData += sConstValue;// starts this row's line
                } else {
                    WrData += sDelim + sConstValue;
                }
            }
            writeToFile(sDirPath, sDBFile + "." + sTableName, WrData);
        }
        return 1;
    }

    /**
     * Scans every line of the first select table, and the given column of every row this insert
     * holds, parses the given field with StrToInt and returns the largest value plus one as a
     * string. An empty table gives "1", because the maximum starts at 0.
     */
    String getNextInt(int iField) {
        int iMax = 0;
        int iTemp;
        readTableAIntoBuffer(alsSelectTableName.get(0));
        for (int i = 0; i < lTableALine.size(); i++) {// table lines, scan whole buffered whole table
            partOfString = lTableALine.get(i).split("[|]", -1);
            iTemp = StrToInt(partOfString[iField]);
            if (iMax < iTemp) {
                iMax = iTemp;
            }
        }
        for (int i = iField; i < lOrderByColumnTable_OrInsertUpdateConst.size(); i += alsSelectColumnName.size()) {
            iTemp = StrToInt(lOrderByColumnTable_OrInsertUpdateConst.get(i));
            if (iMax < iTemp) {
                iMax = iTemp;
            }
        }
        iMax++;
        return String.valueOf(iMax);
    }


    // Replaces math expressions in the select list by MathExprN placeholders and keeps the parsed expressions
    String preProcess(String sSQL) {
        ArrayList<String> lsMathExpression = new ArrayList<>();
        String sSQL1 = sSQL.trim();
        String untilSelectString;
        String fromIntoString = "";
        String sRewrittenColumns = "";

        // Finds "select " and moves iPos past its 7 characters, so untilSelectString keeps the
        // keyword and its trailing space.
        int iPos = sSQL1.toLowerCase().indexOf("select ");
        if (iPos >= 0) {
            iPos += 6 + 1;
            untilSelectString = sSQL1.substring(0, iPos);
            // The select list ends at " into " if present, otherwise at " from "; with neither,
            // the statement is returned trimmed but otherwise unchanged.
            int iPosInto = sSQL1.toLowerCase().indexOf(" into ");
            if (iPosInto < 0) {
                iPosInto = sSQL1.toLowerCase().indexOf(" from ");
            }
            if (iPosInto > 0) {
                fromIntoString = sSQL1.substring(iPosInto);
                // Select-list columns are split on commas. For example, "select a, b+1 from t"
                // gives "a" and " b+1", and the result is "select a,MathExpr0 from t" with " b+1"
                // stored for parsing.
                String partOfStringColumn[] = sSQL1.substring(untilSelectString.length(), iPosInto).split(",");
                int iMathCount = 0; // MathExpr 0, MathExpr 1, MathExpr 2
                for (int i = 0; i < partOfStringColumn.length; i++) {
                    if (iGetFunctionCallCode(partOfStringColumn[i].trim()) > iNONE) {
                        return sSQL; // found aggregate function, too complicated for MathExpr embedded, just let the standard process manage it
                    }
                    // A column counts as math if it contains a parenthesis, +, -, *, / or %. A
                    // lone "*" returns the statement unchanged, and a plain name is copied through
                    // as it is.
                    boolean bMath = true;
                    if (!partOfStringColumn[i].contains("(") && !partOfStringColumn[i].contains(")") &&
                            !partOfStringColumn[i].contains("+") && !partOfStringColumn[i].contains("-")) {
                        if (partOfStringColumn[i].contains("*")) {
                            if (partOfStringColumn[i].trim().contentEquals("*")) {
                                return sSQL; // select *, left to the standard process
                            }
                        } else if (!partOfStringColumn[i].contains("/") && !partOfStringColumn[i].contains("%")) {
                            bMath = false;
                        }
                    }
                    if (bMath) {
                        if (sRewrittenColumns.length() > 0) sRewrittenColumns += ",";
                        // An alias is kept after the placeholder: "price*2 as total" becomes
                        // "MathExpr0 as total", and only "price*2" is stored.
                        int iAsPos = partOfStringColumn[i].toLowerCase().indexOf(" as ");
                        if (iAsPos >= 0) {
                            sRewrittenColumns += "MathExpr" + iMathCount + partOfStringColumn[i].substring(iAsPos);
                            lsMathExpression.add(partOfStringColumn[i].substring(0, iAsPos));
                        } else {
                            sRewrittenColumns += "MathExpr" + iMathCount;
                            lsMathExpression.add(partOfStringColumn[i]);
                        }
                        iMathCount++;
                    } else {
                        if (sRewrittenColumns.length() > 0) sRewrittenColumns += ",";
                        sRewrittenColumns += partOfStringColumn[i];
                    }
                }
                // Each stored expression is parsed by parseExpr. If iECode is not 1 afterwards,
                // the original statement is returned, and entries added to MathExpression before
                // the failure remain.
                for (int i = 0; i < lsMathExpression.size(); i++) {
                    String sExpr = parseExpr(lsMathExpression.get(i));
                    if (iECode == 1) {
                        MathExpression.add(sExpr);
                    } else {
                        return sSQL;
                    }
                }
                // Rebuilds the statement as the select prefix, the rewritten column list and the
                // untouched into/from tail.
                sSQL1 = untilSelectString;
            }
            sSQL = sSQL1 + sRewrittenColumns + fromIntoString;
        }
        return sSQL;
    }


    /**
     * Evaluates with two stacks (values and ops) an encoded expression whose operands are decimal
     * indices into MathExpressionOperandValue, whose functions are the letters A to W and whose
     * operators are + - * / % and parentheses. Example: "0+1*2" with values [1,2,3]: '*' outranks
     * '+' and is pushed, then at the end '*' gives 2*3=6 and '+' gives 1+6=7.
     */
    public Double evalNumeric(String expression) {
        ArrayList<Double> values = new ArrayList<>();
        ArrayList<String> ops = new ArrayList<>();
        for (int i = 0; i < expression.length(); i++) {
            String ch = expression.substring(i, i + 1);
            if (ch.contentEquals(" ")) {
                continue;
            }
            if (ch.contentEquals("(")) { // Current token is an opening brace, push it to 'ops'
                ops.add("(");
            } else if (ch.contentEquals(")")) { // Closing brace encountered, solve entire brace
                // Applies stacked operators down to the matching "(" and then discards it; a
                // function letter pushed before that "(" stays on the stack until a later operator
                // or the end applies it.
                while (ops.get(ops.size() - 1) != "(") {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.remove(ops.size() - 1);
            } else if (isOperatorForEval(ch)) { // Current token is an operator.
                // While top of 'ops' has same or greater precedence to current
                // token, which is an operator. Apply operator on top of 'ops'
                // to top two elements in values stack
                while (!ops.isEmpty() && priority(ops.get(ops.size() - 1)) >= priority(ch)) {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.add(ch); // Push current token to 'ops'
            } else if (isFunctionForEval(ch)) { // Current token is an mathematical function. While top of 'ops' has same or greater precedence to current token, which is an operator. Apply operator on top of 'ops' to top of element in values stack
                while (!ops.isEmpty() && priority(ops.get(ops.size() - 1)) >= priority(ch)) {
                    processNumericOperator(values, ops.remove(ops.size() - 1));
                }
                ops.add(ch); // Push current token to 'ops'
            } else {
                String sIndex = "";
                // Collects a run of digits as one operand index; i is then stepped back one so the
                // for loop's increment lands on the next unread character.
                while ((i < expression.length()) && (Character.isDigit(expression.charAt(i)))) { // Current token is the index of an operand value, which may have more than one digit
                    sIndex += expression.charAt(i);
                    i++;
                }
                i--;
                values.add(MathExpressionOperandValue.get(StrToInt(sIndex)));
            }
        }
        while (!ops.isEmpty()) { // Entire expression has been parsed at this point, apply remaining ops to remaining values
            processNumericOperator(values, ops.remove(ops.size() - 1));
        }
        // After all operators are applied, the single value left is the result.
        return values.get(0);
    }

    /**
     * Maps a function name, ignoring case, to the single letter that evalNumeric and
     * processNumericOperator recognise. Matches are exact, so "exp2" and "exp" get different
     * letters. An unknown name sets iECode to 47 and is returned lowercased.
     */
    String sMathFunctionCode(String sInput) {
        sInput = sInput.toLowerCase();
        if (sInput.contentEquals("pi")) return "A";
        if (sInput.contentEquals("e")) return "B";
        if (sInput.contentEquals("random")) return "C";
        if (sInput.contentEquals("asin")) return "D";
        if (sInput.contentEquals("acos")) return "E";
        if (sInput.contentEquals("sin")) return "F";
        if (sInput.contentEquals("cos")) return "G";
        if (sInput.contentEquals("atan")) return "H";
        if (sInput.contentEquals("tan")) return "I";
        if (sInput.contentEquals("cbrt")) return "J";
        if (sInput.contentEquals("sqrt")) return "K";
        if (sInput.contentEquals("exp2")) return "L";
        if (sInput.contentEquals("exp")) return "M";
        if (sInput.contentEquals("log10")) return "N";
        if (sInput.contentEquals("log")) return "O";
        if (sInput.contentEquals("abs")) return "P";
        if (sInput.contentEquals("degrees")) return "Q";
        if (sInput.contentEquals("radians")) return "R";

        if (sInput.contentEquals("rint")) return "S";
        if (sInput.contentEquals("round")) return "T";
        if (sInput.contentEquals("ceil")) return "U";
        if (sInput.contentEquals("floor")) return "V";
        if (sInput.contentEquals("sign")) return "W";

        iECode = 47;
        return sInput;
    }

    /**
     * Tests a one-character token against the five binary operators that evalNumeric stacks.
     */
    boolean isOperatorForEval(String ch) {
        return "+-*/%".contains(ch);
    }

    /**
     * Tests a one-character token against the function letters produced by sMathFunctionCode.
     */
    boolean isFunctionForEval(String ch) {
        return "ABCDEFGHIJKLMNOPQRSTUVW".contains(ch);
    }

    boolean isMathOperator(String ch) {
        return ("+-*/%".contains(ch));
    }

    // Precedence of an operator or function code, -1 for anything else
    int priority(String op) {
        if (op.contentEquals("+") || op.contentEquals("-"))
            return 1;
        if (op.contentEquals("*") || op.contentEquals("/") || op.contentEquals("%"))
            return 2;
        if ("ABCDEFGHIJKLMNOPQRSTUVW".contains(op))
            return 3;
        return -1;
    }

    /**
     * A, B and C push a constant without popping. The unary functions D to W pop one value and
     * push the result. A binary operator pops the right operand into dValue and then the left into
     * v1, so [8,2] with "-" leaves [6].
     */
    void processNumericOperator(ArrayList<Double> values, String op) {
        if (op.contentEquals("A")) {
            values.add(Math.PI);
            return;
        }
        if (op.contentEquals("B")) {
            values.add(Math.E);
            return;
        }
        if (op.contentEquals("C")) {
            // A new random value is produced each time the expression is evaluated.
            values.add(Math.random()); // 0.0 to 1.0
            return;
        }

        Double dValue = values.remove(values.size() - 1);
        if (op.contentEquals("D")) {
            values.add(Math.asin(dValue));
        } else if (op.contentEquals("E")) {
            values.add(Math.acos(dValue));
        } else if (op.contentEquals("F")) {
            values.add(Math.sin(dValue));
        } else if (op.contentEquals("G")) {
            values.add(Math.cos(dValue));
        } else if (op.contentEquals("H")) {
            values.add(Math.atan(dValue));
        } else if (op.contentEquals("I")) {
            values.add(Math.tan(dValue));
        } else if (op.contentEquals("J")) {
            values.add(Math.cbrt(dValue));
        } else if (op.contentEquals("K")) {
            values.add(Math.sqrt(dValue));
        } else if (op.contentEquals("L")) {
            values.add(Math.pow(2, dValue)); // 2**arg
        } else if (op.contentEquals("M")) {
            values.add(Math.exp(dValue)); // e**arg
        } else if (op.contentEquals("N")) {
            values.add(Math.log10(dValue));
        } else if (op.contentEquals("O")) {
            values.add(Math.log(dValue));
        } else if (op.contentEquals("P")) {
            values.add(Math.abs(dValue));
        } else if (op.contentEquals("Q")) {
            values.add(Math.toDegrees(dValue));
        } else if (op.contentEquals("R")) {
            values.add(Math.toRadians(dValue));
        } else if (op.contentEquals("S")) {
            values.add(Math.rint(dValue));
        } else if (op.contentEquals("T")) {
            // Math.round returns a long, so it is cast back to double for the value stack.
            values.add((double) Math.round(dValue));
        } else if (op.contentEquals("U")) {
            values.add(Math.ceil(dValue));
        } else if (op.contentEquals("V")) {
            values.add(Math.floor(dValue));
        } else if (op.contentEquals("W")) {
            values.add(Math.signum(dValue)); //-1.0 ,0.0, 1.0
        } else {
            // Binary case: v1 is the left operand because it was pushed before dValue.
            Double v1 = values.remove(values.size() - 1);
            if (op.contentEquals("+")) {
                values.add(v1 + dValue);
            } else if (op.contentEquals("-")) {
                values.add(v1 - dValue);
            } else if (op.contentEquals("*")) {
                values.add(v1 * dValue);
            } else if (op.contentEquals("/")) {
                values.add(v1 / dValue);
            } else if (op.contentEquals("%")) {
                values.add(v1 % dValue);
            }
        }
        return;
    }

/*
 * Runs part of an SQL-like interpreter over pipe-delimited text files: it tokenizes arithmetic
 * expressions into parallel operand lists, binds selected and updated column names to types and
 * positions in a joined record, rewrites table and catalog files for UPDATE and DROP, and supplies
 * sort keys with comparators. For an UPDATE, parseExpr fills the operand lists,
 * doCheckAndUpdateSQLUpdate validates types and binds column operands, then
 * updateRecordsFromBufferThenSave marks records by the WHERE result and appends them back, calling
 * sMATHCALC per changed field. These methods share state through fields rather than arguments: the
 * mode flags, the select lists and partOfRow, which must hold the current record before
 * sMATHCALC runs. Methods return 1 on success and another integer code on failure.
 */

    /**
     * Binds each selected column to its type and position among all joined columns; any column
     * left unbound must be named "MathExprN", which turns it into a numeric math column. Returns
     * false for any other unbound column, or when a math column exists and one of its column
     * operands is unbound.
     */
    private boolean findTypeAndIndexForSelectColumns(){
        int iAgregate = iZero;
        for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1){
            // Example: a column with function code 3 counts as an aggregate, while one with code
            // 99 (iMATH) does not.
            if (alsSelectColumnFunction.get(i) > iNONE && alsSelectColumnFunction.get(i) < iLOWER)
                iAgregate = iAgregate + 1;
        }
        if (iAgregate != 0) {
            for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1) {
                for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
                    // A match needs both table and column name to agree, ignoring case; if several
                    // joined columns match, the last one wins.
                    if (alsAllSelectColumnTable.get(j).toLowerCase().contentEquals(alsSelectColumnTable.get(i).toLowerCase()))
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsSelectColumnName.get(i).toLowerCase())) {
                            alsSelectColumnType.set(i, alsAllSelectColumnType.get(j));
                            alsSelectColumnIndexInJoinedDataset.set(i, j);
                        }
                }
            }
        }
        else {
            for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
                for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1) {
                    if (alsAllSelectColumnTable.get(j).toLowerCase().contentEquals(alsSelectColumnTable.get(i).toLowerCase()))
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsSelectColumnName.get(i).toLowerCase())) {
                            alsSelectColumnType.set(i, alsAllSelectColumnType.get(j).toLowerCase());
                            alsSelectColumnIndexInJoinedDataset.set(i, j);
                        }
                }

                // Column operands are bound by name alone, so when two joined tables share a
                // column name the operand takes the later position.
                for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
                    if (MathExpressionOperandKind.get(k) == 2)
                        if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(MathExpressionOperand.get(k).toLowerCase())) {
                            MathExpressionOperandColumnType.set(k, alsAllSelectColumnType.get(j).toLowerCase());
                            MathExpressionOperandColumnIndex.set(k, j);
                        }
                }
            }
        }

        boolean bError = false;
        boolean bMathExpr = false;
        for (int i = iZero; i < alsSelectColumnName.size(); i = i + 1){
            // Still negative here means neither loop found the column in the joined record.
            if (alsSelectColumnIndexInJoinedDataset.get(i) < iZero){
                String sCN = alsSelectColumnName.get(i).trim();
                if (sCN.startsWith("MathExpr")) {
                    alsSelectColumnFunction.set(i, iMATH);
                    alsSelectColumnType.set(i, Snumeric);
                    // Example: "MathExpr3" gives substring "3" and record index 3; StrToInt turns
                    // any non-number into 0.
                    alsSelectMathExprRecordIndex.set(i, StrToInt(sCN.substring(8)));
                    bMathExpr = true;
                }
                else {
                    bError = true;
                    break;
                }
            }
        }

        if (bError == false) {
            // column operands must be resolved only when a math expression column is present
            if (bMathExpr) {
                for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1) {
                    if (MathExpressionOperandKind.get(k) == 2) {
                        if (MathExpressionOperandColumnIndex.get(k) < iZero)
                            return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rewrites an expression without spaces, copying brackets and operators, putting each number
     * or column name's operand index in its place, and putting a word followed by '(' as the name
     * sMathFunctionCode returns. Example with empty lists and '*' accepted by isMathOperator:
     * "price * 2" gives "0*1", operand 0 of kind 2 "price", operand 1 of kind 0 with value 2.0.
     * Errors go to iECode and the partial string is still returned.
     */
    String parseExpr(String sExpr) {
        String sParsed = "";
        int iBraceCount = 0, iPointsCount;
        boolean bFind, bFinish;
        int i, i1;
        String sWord1;

        for (i = 0; i < sExpr.length(); i = i + 1) {
            String sCh = sExpr.substring(i, i + 1);
            if (!sCh.contentEquals(" ")) {
                if (sCh.contentEquals("(")) {
                    iBraceCount = iBraceCount + 1;
                    sParsed = sParsed + sCh;
                } else if (sCh.contentEquals(")")) {
                    iBraceCount = iBraceCount - 1;
                    sParsed = sParsed + sCh;
                } else if (isMathOperator(sCh)) {
                    sParsed = sParsed + sCh;
                } else if (Character.isDigit(sExpr.charAt(i)) || sCh.contentEquals(".")) { //number
                    bFinish = false;
                    sWord1 = "";
                    iPointsCount = 0;
                    // Spaces inside a number are skipped, so "1 2" is read as 12; the loop stops
                    // at the first other character once a digit or point has been taken.
                    for (i1 = i; i1 < sExpr.length(); ) {
                        if (sExpr.substring(i1, i1 + 1).contentEquals(" ")) {
                            i1 = i1 + 1;
                        } else {
                            if (Character.isDigit(sExpr.charAt(i1))) {
                                sWord1 = sWord1 + sExpr.charAt(i1);
                                i1 = i1 + 1;
                                bFinish = true;
                            } else {
                                if (sExpr.substring(i1, i1 + 1).contentEquals(".")) {
                                    sWord1 = sWord1 + sExpr.charAt(i1);
                                    i1 = i1 + 1;
                                    bFinish = true;
                                    iPointsCount = iPointsCount + 1;
                                    // A second decimal point, as in "1.2.3", sets error 13 but the
                                    // text is still collected.
                                    if (iPointsCount > 1)
                                        iECode = 13;
                                } else
                                if (bFinish)
                                    break;
                            }
                        }
                    }
                    // i is set to the last character consumed because the outer loop adds one.
                    i = i1 - 1;
                    MathExpressionOperand.add(sWord1);
                    MathExpressionOperandKind.add(0);
                    // "1.2.3" or a lone "." is no number: it sets error 13 and counts as 0.
                    try {
                        MathExpressionOperandValue.add(Double.valueOf(sWord1));
                    } catch (NumberFormatException e) {
                        MathExpressionOperandValue.add(0D);
                        iECode = 13;
                    }
                    MathExpressionOperandColumnType.add(Snumeric);
                    MathExpressionOperandColumnIndex.add(-1);
                    // The token written is the operand's index, so a parsed string like "10+2"
                    // refers to entries 10 and 2 of the lists.
                    sParsed = sParsed + (MathExpressionOperand.size() - 1);
                } else if (Character.isLetter(sExpr.charAt(i))) { //word
                    bFinish = false;
                    bFind = false;
                    sWord1 = "";
                    for (i1 = i; i1 < sExpr.length();) {
                        if (sExpr.substring(i1, i1 + 1).contentEquals(" ")) {
                            i1 = i1 + 1;
                        } else {
                            if (Character.isLetter(sExpr.charAt(i1)) || Character.isDigit(sExpr.charAt(i1)) || sExpr.charAt(i1) == '_') {
                                sWord1 = sWord1 + sExpr.charAt(i1);
                                i1 = i1 + 1;
                                bFind = true;
                            } else {
                                // A word directly before '(' becomes a function operand of kind 1;
                                // the '(' is not consumed, so the outer loop still sees and counts
                                // it.
                                if (sExpr.charAt(i1) == '(') {
                                    sWord1 = sMathFunctionCode(sWord1);
                                    MathExpressionOperand.add(sWord1);
                                    MathExpressionOperandKind.add(1);
                                    MathExpressionOperandValue.add(0D);
                                    MathExpressionOperandColumnType.add(Snumeric);
                                    MathExpressionOperandColumnIndex.add(-1);
                                    sParsed = sParsed + sWord1;
                                    bFinish = true;
                                }
                                // Breaking only after something was collected lets the loop first
                                // skip leading spaces.
                                if (bFind)
                                    break;
                            }
                        }
                    }
                    i = i1 - 1;
                    // bFinish stays false only when no '(' followed, so the word is registered as
                    // a column operand to be bound later.
                    if (!bFinish) {
                        MathExpressionOperand.add(sWord1);
                        MathExpressionOperandKind.add(2);
                        MathExpressionOperandValue.add(0D);
                        MathExpressionOperandColumnType.add(Snumeric);
                        MathExpressionOperandColumnIndex.add(-1);
                        sParsed = sParsed + (MathExpressionOperand.size() - 1);
                    }
                } else {
                    // Any other character, such as ',', sets error 13 and parsing goes on.
                    iECode = 13;
                }
            }
        } //i
        // Only the totals of opening and closing brackets are compared.
        if (iBraceCount != 0)
            iECode = 24;
        return sParsed;
    }

    /**
     * True when the text holds any bracket or operator character; a bare "*" is excluded, but a
     * call such as "count(x)" counts because of its brackets.
     */
    boolean isMathExpr(String sExpr){
        if (sExpr.contains("(") || sExpr.contains(")") || sExpr.contains("+") || sExpr.contains("-")
                || (sExpr.contains("*") && !sExpr.trim().contentEquals("*")) || sExpr.contains("/") || sExpr.contains("%"))
            return true;
        else
            return false;
    }

    /**
     * Validates an UPDATE on one table and then performs it, returning 26 for other than one
     * table, 18 for an unknown table, 30 when target and value counts differ, 11 for unbound
     * columns, 48 for a type mismatch, 53 for an unbound expression column, or the WHERE or update
     * result.
     */
    int doCheckAndUpdateSQLUpdate(int iWhereProcessed) {
        if (iSelectTablesCount != 1)
            return 26;
        String sTable = alsSelectTableName.get(0);
        if (getTableStructByName(sTable).length() == 0)
            return 18;
        if (alsSelectColumnType.size() != lOrderByColumnName_OrInsertUpdateType.size())
            return 30;
        String sType, sUpdatedColumnType;
        // createAllSelectColumnsList must run first because findTypeAndIndexForSelectColumns reads
        // the alsAll lists and iAllSelectColumnsCount.
        createAllSelectColumnsList();
        if (!findTypeAndIndexForSelectColumns())
            return 11;
        for (int i = iZero; i < alsSelectColumnType.size(); i = i + 1) {
            sUpdatedColumnType = alsSelectColumnType.get(i).toLowerCase();
            sType = lOrderByColumnName_OrInsertUpdateType.get(i);
            // Equal types pass; otherwise a numeric column takes an int value and a picture column
            // takes a varchar value, case ignored. Example: column "numeric" with value type "INT"
            // passes, with "varchar" returns 48.
            if (!sUpdatedColumnType.contentEquals(sType)){
                if (sUpdatedColumnType.contentEquals(Snumeric)){
                    if (!sType.toLowerCase().contentEquals(Sint))
                        return 48;
                }
                else
                    if (sUpdatedColumnType.contentEquals(Spicture)){
                        if (!sType.toLowerCase().contentEquals(Svarchar))
                            return 48;
                    }
                    else
                        return 48;
            }
        } //i

        // Binds column operands by name again, whichever branch findTypeAndIndexForSelectColumns
        // took.
        for (int j = iZero; j < iAllSelectColumnsCount; j = j + 1) {
            for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
                if (MathExpressionOperandKind.get(k) == 2)
                    if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(MathExpressionOperand.get(k).toLowerCase())) {
                        MathExpressionOperandColumnType.set(k, alsAllSelectColumnType.get(j).toLowerCase());
                        MathExpressionOperandColumnIndex.set(k, j);
                    }
            }
        }
        for (int k = iZero; k < MathExpressionOperand.size(); k = k + 1){
            if (MathExpressionOperandKind.get(k) == 2)
                if (MathExpressionOperandColumnIndex.get(k) < iZero)
                    return 53;
        }

        int iWhereOK = WhereSemanticsCheck();
        if (iWhereOK != 1)
            return iWhereOK;
        // updateRecordsFromBufferThenSave works on lTableALine, so the table's lines must be
        // loaded before it runs.
        readTableAIntoBufferAndCreateJoinVector(sTable, "");
        return updateRecordsFromBufferThenSave(iWhereProcessed);
    }

    /**
     * Marks each buffered record with its index when the WHERE condition holds or -1 otherwise,
     * empties the table file and appends every record back, rebuilding marked ones field by field.
     * Returns 68 for an empty table, 18 when the file can't be cleared, 67 if any computed value
     * was NaN or infinite, else 1.
     */
    int updateRecordsFromBufferThenSave(int iWhereProcessed) {
        String sTableName = alsSelectTableName.get(0);
        int k, iWhereOK = WhereSemanticsCheck();
        int iResult = 1;
        if (iWhereOK != 1)
            return iWhereOK;
        for (int i = iZero; i < lTableALine.size(); i = i + 1) {
            // partOfRow holds the current record's fields while its condition is checked.
            partOfRow = lTableALine.get(i).split("[|]", -1);
            if (checkWHERECondition())
                iRecordsIndexList.add(i);
            else
                iRecordsIndexList.add(-1);
        } //i
        // This runs before clearTheTable, so an empty table returns 68 with its file untouched.
        if (lTableALine.size() == 0)
            return 68;
        String sWords = "";
        // writeToFile only appends, so the file must be emptied first or the rewritten records
        // would follow the old ones.
        if (clearTheTable(sTableName)){
            for (int i = iZero; i < lTableALine.size(); i = i + 1) {
                if (iRecordsIndexList.get(i) >= iZero){
                    // The line is split again so sMATHCALC reads this record's original fields.
                    partOfRow = lTableALine.get(i).split("[|]", -1); //to restore the changes
                    sWords = "";
                    for (int i1 = iZero; i1 < partOfRow.length; i1 = i1 + 1){
                        if (i1 > iZero)
                            sWords = sWords + sDelim;
                        k = iZero;
                        // Looks for the target column whose joined position equals field position
                        // i1; with one table that is the field's place in the line.
                        for (; k < alsSelectColumnName.size(); k = k + 1) {
                            if (i1 == alsSelectColumnIndexInJoinedDataset.get(k))
                                break;
                        }
                        if (k >= alsSelectColumnName.size())
                            k = -1; //column isn't updated
                        if (k < iZero)
                            sWords = sWords + partOfRow[i1];
                        else {
                            if (alsSelectMathExprRecordIndex.get(k) < iZero) sWords = sWords + lOrderByColumnTable_OrInsertUpdateConst.get(k); else {
                                String sMathCalc = sMATHCALC(k);
                                // String.valueOf of a double gives "NaN", "Infinity" or
                                // "-Infinity"; the old field value is kept and 67 is remembered
                                // while the rewrite goes on.
                                if (sMathCalc.contains("NaN") || sMathCalc.contains("Infinity")) {
                                    sWords = sWords + partOfRow[i1];
                                    iResult = 67;
                                } else
                                    sWords = sWords + sMathCalc;
                            }
                        }
                    }
                    // Each record becomes one appended line in the file named "<sDBFile>.<table>"
                    // under sDirPath.
                    writeToFile(sDirPath, sDBFile + "." + sTableName, sWords);
                }
                else
                    writeToFile(sDirPath, sDBFile + "." + sTableName, lTableALine.get(i));
            } //i
            // Emptying the buffers leaves nothing behind for the next statement.
            lTableALine.clear();
            iRecordsIndexList.clear();
            return iResult;
        }
        return 18;
    }

    /**
     * Handles the literal in sWord, of type sThisType, according to the mode flags; returns 1 when
     * it is accepted or ignored and 13 (or the HAVING code) when it can't stand there.
     */
    int checkInConstant(String sThisType){
        if (bSelectMode) {
            if (bWhereMode) {
                return registerOperationWHERE(sThisType);
            } else {
                if (bHavingMode) {
                    iECode = checkHAVINGop(sThisType);
                    if (iECode != 1)
                        return iECode;
                } else {
                    // Case 1 takes a positive int as iSelectCount and adds a "*" column, so "0" or
                    // "-5" gives 13; case 17 stores the literal as the parameter of the last
                    // aggregate function if it still has none (negative).
                    switch (Left) {
                        case 1:
                            if (sThisType == Sint) {
                                iSelectCount = StrToInt(sWord);
                                if (iSelectCount <= iZero)
                                    return 13;
                                addColumnToList("*");
                            }
                            else
                                return 13;
                            break;
                        case 17:
                            if (bAgregateFunctionInWork){
                                if (alsSelectColumnFunctionParameter.size() > 0){
                                    if (alsSelectColumnFunctionParameter.get(alsSelectColumnFunctionParameter.size() - 1) < 0) {
                                        alsSelectColumnFunctionParameter.set(alsSelectColumnFunctionParameter.size() - 1, StrToInt(sWord));
                                        return 1;
                                    }
                                }
                                else
                                    return 1;
                            }
                            // falls through
                        default:
                            return 13;
                    }
                }
            }
        }
        else{
            if (bUpdateMode) {
                if (!bWhereMode){
                    // Outside WHERE, an UPDATE accepts a constant only in state 18; anything else
                    // is error 13.
                    if (Left == 18)
                        addInsertConstantToList(sWord, sThisType);
                    else
                        return 13;
                }
                else
                    return registerOperationWHERE(sThisType);
            }
            else {
                // INSERT uses constants only in the VALUES part and DELETE only in WHERE;
                // elsewhere they are ignored and 1 is returned.
                if (bInsertMode) {
                    if (bValuesMode)
                        addInsertConstantToList(sWord, sThisType);
                }
                else {
                    if (bDeleteMode)
                        if (bWhereMode)
                            return registerOperationWHERE(sThisType);
                }
            }
        }
        return 1;
    }

    /**
     * Takes a select column index, maps it to its expression through alsSelectMathExprRecordIndex,
     * loads every column operand from partOfRow as a double and evaluates with evalNumeric.
     * Example: operand "price" bound to index 2 and record "a|b|3.5" give the value 3.5. Any
     * exception, such as a non-numeric field, returns "NaN", which the caller treats as failure.
     */
    String sMATHCALC(int iSelectMathRecordIndex){
        String sExpr = MathExpression.get(alsSelectMathExprRecordIndex.get(iSelectMathRecordIndex));
        int k;
        try {
            for (k = iZero; k < MathExpressionOperand.size(); k = k + 1){
                if (MathExpressionOperandKind.get(k) == 2)
                    MathExpressionOperandValue.set(k, Double.valueOf(partOfRow[MathExpressionOperandColumnIndex.get(k)]));
            }
            return String.valueOf(evalNumeric(sExpr).doubleValue());
        } catch (Exception e){
            return "NaN";
        }
    }

    /**
     * Returns 5 when no database is connected, 18 for an unknown table, 12 when its file can't be
     * deleted, 55 for an unknown view, else 1.
     */
    int doCheckAndDropSQLDropTableOrView(int iWhereProcessed, int iTableOrView) {
        if (bConnected) {
            if (iTableOrView == 1) { //table
                String sTable = alsSelectTableName.get(0);
                if (getTableStructByName(sTable).length() == 0)
                    return 18;
                // An empty new catalog entry makes reCreateDB drop the matching catalog entry rather than
                // replace it.
                reCreateDB(sTable, "");
                if (deleteFile(sTable))
                    return 1;
                else
                    return 12;
            } else { //view
                if (getViewByName(sViewName).length() == 0)
                    return 55;
                else {
                    // Views are looked up in the catalog with their name in square brackets.
                    reCreateDB("[" + sViewName + "]", "");
                    return 1;
                }
            }
        }
        else
            return 5; //db isn't chosen
    }

    void reCreateDB(String sObjectName, String sNewCatalogEntry){ //apply to views also
        int iDropIndex = -1;
        if(eraseTheFile(sDBFile)) {
            writeToFile(sDirPath, sDBFile, sDBFile + sDelim + sDBName);

            for (int i = iZero; i < lDBObjects.size(); i = i + 1){
                partOfString = lDBObjects.get(i).split("[|]");
                if (sObjectName.toLowerCase().contentEquals(partOfString[0].toLowerCase())){
                    if (partOfString[1].startsWith(sLBr) && sNewCatalogEntry.length() > 0){
                        writeToFile(sDirPath, sDBFile, sNewCatalogEntry);
                        lDBObjects.set(i, sNewCatalogEntry);
                    } else {
                        // Only the last matching index is kept, so one entry at most leaves
                        // lDBObjects.
                        iDropIndex = i;
                    }
                } else {
                    writeToFile(sDirPath, sDBFile, lDBObjects.get(i));
                }
            }
            if (iDropIndex >= iZero)
                lDBObjects.remove(iDropIndex);
        }
    }

    /**
     * Returns 0 for any text that isn't an integer, so 0 also stands for a parse failure.
     */
    int StrToInt(String sS){
        int iI = 0;
        try{
            iI =  Integer.parseInt(sS);
        }
        catch (Exception e){}
        return iI;
    }

    void debugPrint() {
    }

    ////////////////////Services///////////////////////

    public int GetIntegerColumn(int iRow, String sColu) {
        return 0;
    }

    public boolean GetBooleanColumn(int iRow, String sColu) {
        return false;
    }

    /**
     * Appends text and a newline to the file at path in the platform's default encoding; an
     * IOException is shown as a short toast.
     */
    public void writeToFile1(String path, String text) {
        try {
            BufferedWriter fos = new BufferedWriter(
                    new FileWriter(path, true)); //append
            fos.write(text + "\n");
            fos.close();
        } catch (IOException e) {
            Toast.makeText(c, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends text and a newline to SDPath/filename, encoded as Windows-1251; append mode means
     * callers must erase a file first to replace its content. Any exception is shown as a short
     * toast.
     */
    public void writeToFile(String SDPath, String filename, String text) {
        try {
            File sd = new File(SDPath,  filename);
            FileOutputStream file = new FileOutputStream(new File(sd.getAbsolutePath()), true); //append == true

            OutputStreamWriter output = new OutputStreamWriter(file,"Windows-1251");
            output.write(text + "\n");
            output.close();
            file.close();
        } catch (Exception e) {
            Toast.makeText(c, e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static class Comparators {

        public static Comparator<StringsToSort> NAME_ASC = new Comparator<StringsToSort>() {
            @Override
            public int compare(final StringsToSort s1, final StringsToSort s2) {
                // String.compareTo is case-sensitive and orders by character code, so "B" sorts
                // before "a".
                return s1.name.compareTo(s2.name);
            }
        };
        public static Comparator<StringsToSort> NAME_DESC = new Comparator<StringsToSort>() {
            @Override
            public int compare(final StringsToSort s1, final StringsToSort s2) {
                return s2.name.compareTo(s1.name);
            }
        };

        public static Comparator<IntegersToSort> INT_ASC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(final IntegersToSort s1, final IntegersToSort s2) {
                return s1.tag - s2.tag;
            }
        };
        public static Comparator<IntegersToSort> INT_DESC = new Comparator<IntegersToSort>() {
            @Override
            public int compare(final IntegersToSort s1, final IntegersToSort s2) {
                return s2.tag - s1.tag;
            }
        };
        public static Comparator<DoublesToSort> NUM_ASC = new Comparator<DoublesToSort>() {
            @Override
            public int compare(final DoublesToSort s1, final DoublesToSort s2) {
                // Double.compareTo places NaN after every number and -0.0 before 0.0.
                return s1.tag.compareTo(s2.tag);
            }
        };
        public static Comparator<DoublesToSort> NUM_DESC = new Comparator<DoublesToSort>() {
            @Override
            public int compare(final DoublesToSort s1, final DoublesToSort s2) {
                return s2.tag.compareTo(s1.tag);
            }
        };
    }

}
