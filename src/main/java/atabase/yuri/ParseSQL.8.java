/*
 * Parses SQL-like statements into per-statement state and carries out table creation, table and
 * column renames, and two-table joins over text table files. Table definitions are strings of the
 * form "(name type,name type)" and are stored both in a per-table file and as "table|definition"
 * entries in a database catalog file, with a lowercased copy kept in lDBObjects. WHERE and HAVING
 * conditions are stored as parallel lists indexed by operation number, with a second array giving
 * the order in which those operations were registered. Join methods use the loaded rows and column
 * metadata of tables A and B as input and leave the joined result in the table A lists.
 */
package atabase.yuri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {

	/**
	 * Never assigned, so it holds the default 0; every loop in this class starts from it.
	 */
	private static int iZero;

	private static String sBlank = " ";
	/**
	 * Separates fields within a stored row and separates a table name from its definition in
	 * catalog entries.
	 */
	private static String sDelim = "|";

	private static String Sint = "int";
	private static String Sautoint = "autoint";
	private static String Spkint = "pkint";

	private static String Snumeric = "numeric";
	private static String Spknumeric = "pknumeric";

	private static String Svarchar = "varchar";
	private static String Spkvarchar = "pkvarchar";

	private static String Sdate = "date";
	private static String Spkdate = "pkdate";

	private static String Stime = "time";
	private static String Spktime = "pktime";

	private static String Spicture = "picture";
	private static String Spkpicture = "pkpicture";

	/**
	 * The leading blank lets this be appended directly to a base type, so "pkint" is stored as
	 * "int pk".
	 */
	private static String Spk = " pk";
	private static String Sauto = " auto";

	private static String sLBr = "(";
	private static String sRBr = ")";

	private static String sKama = ",";

	String sLeft;
	String sRight;
	String sLeftOperand;
	String sLeftOperandTable;
	int iLeftOperandIsConst;
	String sLeftOperandType;
	int iLeftOperandFinc;
	int iRightOperandFinc;
	int iOperationWHERE;
	int iOperationHAVING;
	/**
	 * Scratch split results shared between methods; each use overwrites what the previous one
	 * left.
	 */
	String[] partOfString;
	String[] partOfStringOne;
	String sNumerics;
	int Left;
	String sWord;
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
	private List<Boolean> bHavingOperationLogicalResult;
	int lWhereOperationCount;
	private List<String> lWhereOperationOperandLeft;
	private List<String> lWhereOperationOperandLeftTable;
	private List<Integer> iWhereOperationOperandLeftIsConst;
	private List<Integer> lWhereOperationOperandLeftIndex;
	private List<String> lWhereOperationOperandLeftType;
	private List<Integer> iWhereOperationLeftOperandFunction;
	private List<Integer> iWhereOperationLeftMathFieldIndex;
	private List<Integer> iWhereOperationOperator;
	private List<String> lWhereOperationOperandRight;
	private List<String> lWhereOperationOperandRightTable;
	private List<Integer> iWhereOperationOperandRightIsConst;
	private List<Integer> lWhereOperationOperandRightIndex;
	private List<String> lWhereOperationOperandRightType;
	private List<Integer> iWhereOperationRightOperandFunction;
	private List<Boolean> bWhereOperationLogicalResult;
	int iPSHavingLen;
	/**
	 * Operation indices in registration order, written one slot past iPSHavingLen each time an
	 * operation is added.
	 */
	int[] PolSeqHaving1;
	int iPSWhereLen;
	int[] PolSeqWhere1;
	private List<String> lTableAColumnName;
	private List<String> lTableAColumnType;
	private List<String> lTableALine;
	private List<String> lAJoinKeyData;
	private List<String> lTableBColumnName;
	private List<String> lTableBColumnType;
	private List<String> lTableBLine;
	private List<String> lBJoinKeyData;
	private List<String> lTableCLine;
	boolean bConnected;
	String sDBFile;
	String sDirPath;
	/**
	 * Start and end positions in lInBetweenConstantValue of the constants for the current list
	 * operation; a negative start means no constant has been collected yet.
	 */
	int iInBetweenConstListStart;
	int iInBetweenConstListEnd;
	/**
	 * Reused by the column rename to record the position of the renamed column in the table
	 * definition.
	 */
	private List<Integer> iOrderByColumnIndex;
	private List<String> lInBetweenConstantValue;
	private List<String> lDBObjects;
	ArrayList<String> alsSelectTableName;
	JOINTYPE joinType;
	ArrayList<String> alsSelectColumnName;
	ArrayList<String> alsSelectColumnType;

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
		String sBRec = "";
		String sCRec = "";
		// A placeholder row supplies filler for the missing side of an unmatched pair. A column
		// whose type is contained in sNumerics gets "0", and any other column gets "' '". For
		// types int and varchar the placeholder is "0|' '".
		for (int i = ParseSQL.iZero; i < lTableAColumnType.size(); i++) {
			if (sBRec.length() > 0) {
				sBRec += sDelim;
			}
			if (sNumerics.contains(lTableAColumnType.get(i))) {
				sBRec += "0";
			} else {
				sBRec += "' '";
			}
		}
		for (int i = ParseSQL.iZero; i < lTableBColumnType.size(); i++) {
			if (sCRec.length() > 0) {
				sCRec += sDelim;
			}
			if (sNumerics.contains(lTableBColumnType.get(i))) {
				sCRec += "0";
			} else {
				sCRec += "' '";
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
					lTableALine.add(sBRec + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				}
			} else {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + sCRec);
				} else {
					lTableALine.add(sBRec + sDelim + sCRec);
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
		String sBRec = "";
		String sCRec = "";
		for (int i = ParseSQL.iZero; i < lTableAColumnType.size(); i++) {
			if (sBRec.length() > 0) {
				sBRec += sDelim;
			}
			if (sNumerics.contains(lTableAColumnType.get(i))) {
				sBRec += "0";
			} else {
				sBRec += "' '";
			}
		}
		for (int i = ParseSQL.iZero; i < lTableBColumnType.size(); i++) {
			if (sCRec.length() > 0) {
				sCRec += sDelim;
			}
			if (sNumerics.contains(lTableBColumnType.get(i))) {
				sCRec += "0";
			} else {
				sCRec += "' '";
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
					lTableALine.add(sBRec + sDelim + lTableBLine.get(JTbl.ResultB.get(i)));
				}
			} else {
				if (JTbl.ResultA.get(i) >= 0) {
					lTableALine.add(lTableCLine.get(JTbl.ResultA.get(i)) + sDelim + sCRec);
				} else {
					lTableALine.add(sBRec + sDelim + sCRec);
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
		String SQZZZ = "";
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
								if (SQZZZ.length() > 0) {
									SQZZZ += sKama;
								}
								SQZZZ += alsSelectColumnType.get(0) + sBlank + partOfStringOne[1];
							} else {
								if (SQZZZ.length() > 0) {
									SQZZZ += sKama;
								}
								SQZZZ += partOfStringOne[0] + sBlank + partOfStringOne[1];
							}
						}
					}
					if (iRetNo == 1) {
						reCreateDB(s1, s1 + sDelim + sLBr + SQZZZ + sRBr);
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
	 * operation. Any other token class is reported as syntax error 13.
	 */
	void registerOperationWHERE(String s2) {
		switch (iOperationWHERE) {
			case 9:
			case 10:
				// collect constants of the list operation
				if (iInBetweenConstListStart < 0) {
					// Only the first constant of a list sets the start position, while every
					// constant moves the end position forward.
					iInBetweenConstListStart = lInBetweenConstantValue.size();
				}
				addConstantToList(sWord, s2);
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
						sLeftOperandType = s2;
						break;
					case 18:
					case 32:
					case 33:
					case 57:
						placeWHEREorHAVINGOperationIntoList(0, sWord, "", 1, iOperationWHERE, s2);
						break;
					default:
						syntaxError(13);
						break;
				}
				break;
		}
	}

	/**
	 * ret selects WHERE when it is 0 and HAVING otherwise. The operands of the stored operation
	 * are the start and end positions of the constant list, converted to strings, and the type is
	 * taken from Left. Operation 10 needs exactly two constants, so start 3 and end 4 pass, while
	 * any other span gives syntax error 52.
	 */
	int registerBetweenOrIn(int ret) {
		switch (iOperationWHERE) {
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
					if (ret == 0) {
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
	private void placeWHEREorHAVINGOperationIntoList(int iWorH, String s2, String tableB, int bIsConst, int operation, String sColType) {
		Integer iLeft;
		Boolean fLogRes;
		Integer iLeftField;
		fLogRes = false;
		iLeft = -1;
		iLeftField = 0;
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
			PolSeqWhere1[iPSWhereLen] = lWhereOperationCount;
			lWhereOperationCount++;
			lWhereOperationOperandLeft.add(sLeft);
			iWhereOperationOperandLeftIsConst.add(iLeftOperandIsConst);
			// Resetting the left-operand state and the function markers after they are stored
			// keeps them from carrying over into the next operation.
			iLeftOperandIsConst = 0;
			lWhereOperationOperandLeftTable.add(sLeftOperandTable);
			lWhereOperationOperandLeftType.add(sLeftOperandType);
			sLeftOperandType = "";
			lWhereOperationOperandLeftIndex.add(iLeft);
			iWhereOperationLeftMathFieldIndex.add(iLeft);
			iWhereOperationLeftOperandFunction.add(iLeftOperandFinc);
			iLeftOperandFinc = 0;
			iWhereOperationOperator.add(operation);
			lWhereOperationOperandRight.add(sRight);
			lWhereOperationOperandRightTable.add(tableB);
			iWhereOperationOperandRightIsConst.add(bIsConst);
			lWhereOperationOperandRightType.add(sColType);
			lWhereOperationOperandRightIndex.add(iLeft);
			iWhereOperationRightOperandFunction.add(iRightOperandFinc);
			iRightOperandFinc = 0;
			bWhereOperationLogicalResult.add(fLogRes);
		} else {	// HAVING operation
			// HAVING operands are stored with their quotes kept, and both function entries are
			// stored as 0.
			iPSHavingLen++;
			PolSeqHaving1[iPSHavingLen] = lHavingOperationCount;
			lHavingOperationCount++;
			lHavingOperationOperandLeft.add(sLeftOperand);
			iHavingOperationOperandLeftIsConst.add(iLeftOperandIsConst);
			lHavingOperationOperandLeftTable.add(sLeftOperandTable);
			lHavingOperationOperandLeftType.add(sLeftOperandType);
			sLeftOperandType = "";
			lHavingOperationOperandLeftFunction.add(iLeftField);
			lHavingOperationOperandLeftIndex.add(iLeft);
			iHavingOperationOperator.add(operation);
			lHavingOperationOperandRight.add(s2);
			lHavingOperationOperandRightTable.add(tableB);
			iHavingOperationOperandRightIsConst.add(bIsConst);
			lHavingOperationOperandRightType.add(sColType);
			lHavingOperationOperandRightFunction.add(iLeftField);
			lHavingOperationOperandRightIndex.add(iLeft);
			bHavingOperationLogicalResult.add(fLogRes);
		}
	}

}
