/*
 * Checks a parsed SELECT for meaning and then runs it. doCheckSQLSelectFrom checks the parse
 * results held in shared parallel lists (FROM tables and aliases, select items, join conditions,
 * ORDER BY items) and returns 1 or a numeric error code. On the way it rewrites aliases to table
 * names and fills in column types and indexes. selectSQLData relies on those resolved lists to
 * load the first table, or to chain the joins into the table-A buffer, and then builds the result
 * columns. lDBObjects entries have the form "name|struct"; a struct that starts with "(" separates
 * table entries from the rest in the lookup and list reports.
 */
package atabase.yuri;
import java.util.ArrayList;
import java.util.List;

public class ParseSQL {

	private static String sLBr = "(";
	private static String sStruct = "Struct";
	private static String sName = "Name";
	/**
	 * Never assigned, so it holds the int default 0; used as the loop start and the "nothing"
	 * value.
	 */
	private static int iZero;
	/**
	 * Default 0: the function ID of a select item or ORDER BY item that has no function applied.
	 */
	private static int iNONE;
	/**
	 * Highest aggregate function ID: IDs 1..6 count as aggregates. IDs 7..11, 12..14 and 15..17
	 * form the type-checked groups bounded by the values below.
	 */
	private static int iPART = 6;
	private static int iDAY = 14;
	private static int iLENGTH = 11;
	private static int iYEAR = 12;
	private static int iSECOND = 17;
	private static String Sint = "int";
	private static String Svarchar = "varchar";
	private static String Snumeric = "numeric";
	private static String Spicture = "picture";
	private static String Sdate = "date";
	private static String Stime = "time";

	int iAgregateCount = iZero;
	/**
	 * Scratch result of the latest "name|struct" split, overwritten by every lookup and report
	 * loop.
	 */
	String[] partOfString;
	List<StringsToSort> StringsSortList;
	List<IntegersToSort> IntegersSortList;
	List<DoublesToSort> NumericsSortList;
	List<Integer> iIndexOut;
	boolean bGroupByClause;
	boolean bConnected;
	/**
	 * For ORDER BY, the table qualifier of each item; an empty string means unqualified. It is
	 * filled with the first FROM table during the check.
	 */
	private List<String> lOrderByColumnTable_OrInsertUpdateConst;
	private List<String> lOrderByColumnName_OrInsertUpdateType;
	/**
	 * Select-list position that each ORDER BY item resolves to; it is parallel with the other
	 * ORDER BY lists.
	 */
	private List<Integer> iOrderByColumnIndex;
	private List<String> lOrderByColumnType;
	private List<Integer> iOrderByColumnFunction;
	private List<String> lDBObjects;
	private List<String> lData1;
	private List<String> lColumn1;
	private List<String> lColumnAlias1;
	private List<String> lType1;

	int iSelectTablesCount;
	/**
	 * FROM tables and their aliases, parallel lists of length iSelectTablesCount; table order
	 * decides which side of a join is A.
	 */
	ArrayList<String> alsSelectTableName;
	ArrayList<String> alsSelectTableAlias;
	int iJoinColmnsCount;
	/**
	 * Join conditions: six parallel lists of length iJoinColmnsCount, holding table, column and
	 * resolved type for side A and side B.
	 */
	ArrayList<String> alsTableJoinAColumnTable;
	ArrayList<String> alsTableJoinAColumn;
	ArrayList<String> alsTableJoinAColumnType;
	ArrayList<String> alsTableJoinBColumnTable;
	ArrayList<String> alsTableJoinBColumn;
	ArrayList<String> alsTableJoinBColumnType;
	int iSelectCount;

	/**
	 * Select items, one entry per item in every list. A function ID of 0 means a plain column; an
	 * empty table means unqualified.
	 */
	ArrayList<String> alsSelectColumnName;
	ArrayList<String> alsSelectColumnAlias;
	ArrayList<String> alsSelectColumnTable;
	ArrayList<String> alsSelectColumnType;
	ArrayList<Integer> alsSelectColumnFunction;
	/**
	 * Name and type of every available column, used to find the type of join columns by name
	 * alone.
	 */
	ArrayList<String> alsAllSelectColumnName;
	ArrayList<String> alsAllSelectColumnType;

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
			String ColumnName = alsSelectColumnTable.get(i).toLowerCase();
			int iFunctionID = alsSelectColumnFunction.get(i);
			if (iFunctionID > iZero && iFunctionID <= iPART)
				iAgregateCount = iAgregateCount + 1;
			// A qualifier is matched first as a table name and then as an alias; an alias match is
			// replaced by its table name, so later steps see only table names.
			if (ColumnName.length() > iZero) {
				for (int j = iZero; j < iSelectTablesCount; j++) {
					if (ColumnName.contentEquals(alsSelectTableName.get(j))) {
						b = true;
						break;
					}
				}
				if (!b) {
					for (int j = iZero; j < iSelectTablesCount; j++) {
						if (ColumnName.contentEquals(alsSelectTableAlias.get(j))) {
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
					if (iFunctionID > iZero + 1) {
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
			// Called for its effect of rewriting aliases in the last join condition to table
			// names.
			bCheckJOIN();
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
			// Only the column name is matched, and the first name match anywhere in
			// alsAllSelectColumnName supplies the type.
			for (int j = iZero; j < alsAllSelectColumnName.size(); j++) {

				if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsTableJoinAColumn.get(i).toLowerCase())) {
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
				if (alsAllSelectColumnName.get(j).toLowerCase().contentEquals(alsTableJoinBColumn.get(i).toLowerCase())) {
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
	// returns 1 when they are found, 21 otherwise (also with fewer than two tables).
	int bCheckJOIN() {
		// The last FROM table must match one side of the last join condition, first by name and
		// then by alias, in that order of branches. The other side must match an earlier table by
		// name, or by alias, in which case it is rewritten to that table's name. Example: for
		// "FROM a, b x" with x.id = a.id, "b" matches neither side, alias "x" matches side A, and
		// side B "a" matches table 0, so the result is 1.
		boolean bFound = false;

		if (iSelectTablesCount > 1) {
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



}
