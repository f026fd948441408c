/*
 * Converts a report stored in the database into a ReportXml tree, walking from the report through
 * its root group's nested groups and tests down to subtests, measurements, signals and views.
 * export opens a session and transaction, reloads the report in it and converts it, and the
 * finally block rolls back if commit was never reached. Every binary blob (log files, attachments,
 * measurement and teach data) is read as gzip and handed to the FileHandler, and the returned key
 * and size become a FileRefXml. Measuredata signals are first assembled into an MDF DMeasure that
 * is stored the same way. Each measurement builds its own map from "s" plus signal id to
 * SignalXml, which measure views, signal views and trace cursors use so they point at the same
 * SignalXml objects.
 */
package de.vw.exam.client.reportservice.migration.xml;

import static de.vw.exam.client.reportservice.migration.upload.Util.name256;
import static de.vw.exam.client.reportservice.migration.upload.Util.required;
import static de.vw.exam.client.reportservice.migration.upload.Util.string256;
import static de.vw.exam.client.reportservice.migration.upload.Util.uuid37;
import static org.hibernate.Hibernate.initialize;

import de.micronova.mdf.api.DMeasure;
import de.vw.exam.client.report.datamodel.AdminTest;
import de.vw.exam.client.report.datamodel.Attachment;
import de.vw.exam.client.report.datamodel.CommentSubtest;
import de.vw.exam.client.report.datamodel.Grp;
import de.vw.exam.client.report.datamodel.Measuredata;
import de.vw.exam.client.report.datamodel.Measurement;
import de.vw.exam.client.report.datamodel.Measureview;
import de.vw.exam.client.report.datamodel.Metadata;
import de.vw.exam.client.report.datamodel.Metadataitem;
import de.vw.exam.client.report.datamodel.Modelmessage;
import de.vw.exam.client.report.datamodel.NewSubtest;
import de.vw.exam.client.report.datamodel.Report;
import de.vw.exam.client.report.datamodel.Signal;
import de.vw.exam.client.report.datamodel.Signalsystem;
import de.vw.exam.client.report.datamodel.Signalview;
import de.vw.exam.client.report.datamodel.SimpleSubtest;
import de.vw.exam.client.report.datamodel.Statisticdataitem;
import de.vw.exam.client.report.datamodel.Subtest;
import de.vw.exam.client.report.datamodel.SubtestItem;
import de.vw.exam.client.report.datamodel.TableSubtest;
import de.vw.exam.client.report.datamodel.Teachdataitem;
import de.vw.exam.client.report.datamodel.Test;
import de.vw.exam.client.report.datamodel.Tracecursor;
import de.vw.exam.client.report.datamodel.ValuationHistory;
import de.vw.exam.client.report.datamodel.enumeration.ValuationEnum;
import de.vw.exam.client.report.datamodel.model.ReportModelEntity;
import de.vw.exam.client.reportservice.reporttarget.FileDescriptor;
import de.vw.exam.client.reportservice.reporttarget.FileHandler;
import de.vw.exam.client.utilities.hibernate.DbSession;
import de.vw.exam.client.utilities.util.log.Log;
import de.vw.exam.client.utilities.util.util.TimeCalculator;
import de.vw.exam.reportservice.common.reportxml.model.AttachmentXml;
import de.vw.exam.reportservice.common.reportxml.model.ErrorXml;
import de.vw.exam.reportservice.common.reportxml.model.FileRefXml;
import de.vw.exam.reportservice.common.reportxml.model.GroupXml;
import de.vw.exam.reportservice.common.reportxml.model.MeasurementTypeXmlEnum;
import de.vw.exam.reportservice.common.reportxml.model.MeasurementXml;
import de.vw.exam.reportservice.common.reportxml.model.MeasureviewModeXmlEnum;
import de.vw.exam.reportservice.common.reportxml.model.MeasureviewXml;
import de.vw.exam.reportservice.common.reportxml.model.MetadataCategoryXml;
import de.vw.exam.reportservice.common.reportxml.model.MetadataItemXml;
import de.vw.exam.reportservice.common.reportxml.model.ModelMessageXml;
import de.vw.exam.reportservice.common.reportxml.model.ReportXml;
import de.vw.exam.reportservice.common.reportxml.model.SignalSystemXml;
import de.vw.exam.reportservice.common.reportxml.model.SignalXml;
import de.vw.exam.reportservice.common.reportxml.model.SignalviewXml;
import de.vw.exam.reportservice.common.reportxml.model.StatisticdataItemXml;
import de.vw.exam.reportservice.common.reportxml.model.SubtestItemXml;
import de.vw.exam.reportservice.common.reportxml.model.SubtestTypeXmlEnum;
import de.vw.exam.reportservice.common.reportxml.model.SubtestXml;
import de.vw.exam.reportservice.common.reportxml.model.TeachdataItemXml;
import de.vw.exam.reportservice.common.reportxml.model.TestTypeXmlEnum;
import de.vw.exam.reportservice.common.reportxml.model.TestXml;
import de.vw.exam.reportservice.common.reportxml.model.TraceCursorXml;
import de.vw.exam.reportservice.common.reportxml.model.ValuationHistoryItemXml;
import de.vw.exam.reportservice.common.reportxml.model.ValuationXmlEnum;
import de.vw.exam.reportservice.common.reportxml.util.XmlConverterUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Blob;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.eclipse.core.runtime.CoreException;
import org.hibernate.proxy.HibernateProxy;

/**
 * Class to migrate a database-representation of a {@link Report} to the
 * corresponding XML-structures.
 */
public class DbToXml50 {

	/** Abstraction for the file-system. */
	private final FileHandler fileHandler;

	/**
	 * @param fileHandler stores the exported files
	 */
	public DbToXml50(final FileHandler fileHandler) {
		// Every fileToRef overload goes through this handler, so it receives the log files,
		// attachments, teach data, measurement blobs and generated DMeasure files of the whole
		// export.
		this.fileHandler = fileHandler;
	}

	/**
	 * migrates given report from database to XML-model.
	 *
	 * @param db_report existing report to migrate.
	 * @return created XML-structure based on <i>db_report</i>.
	 * @throws SQLException if reading the data fails.
	 */
	public ReportXml export(final Report db_report) throws SQLException {
		// Returned only after reportToXml and the commit have both completed; if anything throws,
		// the finally block runs and the exception propagates, so the return is not reached.
		ReportXml xmlReport = null;
		final DbSession session = db_report.getDbConnection().createSession();
		session.setAutoFlushAtCommit(false);
		// With close-at-commit set, a successful commit ends the session, and no other code here
		// closes it.
		session.setAutoCloseAtCommit(true);
		try {
			session.beginTransaction();
			// The conversion reads the copy reloaded into this session, not the passed-in object,
			// so lazy collections and proxies touched below are loaded inside this open
			// transaction.
			final Report rep = db_report.reload(session);
			xmlReport = reportToXml(rep);
			session.commitTransaction();
		} finally {
			// True when an exception skipped commitTransaction, for example one thrown by
			// reloading or by reportToXml; the open transaction is then rolled back before the
			// exception leaves the method.
			if (session.isInsideTransaction()) {
				session.rollbackTransaction();
			}
		}
		return xmlReport;
	}

	private ReportXml reportToXml(final Report db) throws SQLException {
		// The name is shortened before the running check so that the exception message shows the
		// same name the export would use.
		final String name = name256(db.getName());
		// Boolean.TRUE.equals treats a null isRunning as not running, so only an explicit true
		// blocks the export.
		if (Boolean.TRUE.equals(db.getIsRunning())) {
			throw new IllegalStateException("A Test for this Report is still running: " + name);
		}

		final ReportXml xml = new ReportXml();
		xml.setIsCollection(db.getIsCollection());
		xml.setName(name);
		xml.setDescription(db.getDescription());
		xml.setLink(db.getDatarepositoryLink());
		xml.setUuid(uuid37(db.getUuid()));
		xml.setStarttime(convert(db.getTimeLongValue()));
		xml.setState(db.getState());
		xml.setTestsuite(db.getTestsuite());

		xml.setFileType(XmlConverterUtil.createFileType());
		// The log file blob is decompressed and stored through the file handler, and only its key
		// and size go into the XML.
		xml.setLogFile(fileToRef(db.getLogfile()));

		attachmentToXml(db.getAttachments(), xml.getAttachments());
		metadataToXml(db.getMetadatas(), xml.getMetadata());
		modelMessageToXml(db.getModelmessages(), xml.getModelMessages());
		statisticdataitemToXml(db.getStatisticdataitems(), xml.getStatisticdata());
		// Teach data is optional; without it the report's teachdata list stays empty.
		if (db.getTeachData() != null) {
			teachdataitemToXml(db.getTeachData().getItems(), xml.getTeachdataItems());
		}

		// Only the first group without a parent is used. That root group is not exported itself;
		// its direct children become the top-level groups, and the break ignores any further
		// parentless group.
		for (final Grp g : db.getGrps()) {
			if (g.getParent() == null) {
				groupToXml(g.getChildren(), xml.getGroups());
				break;
			}
		}
		// remaining properties are read but not exported
		db.getErrors();
		db.getId();
		db.getInitialValuation();
		db.getMeasuredatas();
		db.getMeasurements();
		db.getProject();
		db.getProtected();
		db.getUuidSourceVersion();
		db.getValuation();
		db.getVersion();
		db.isAnalysed();

		return xml;
	}

	private GroupXml groupToXml(final Grp db) throws SQLException {
		final GroupXml xml = new GroupXml();
		xml.setDescription(db.getDescription());
		xml.setDuration(convertDuration(db.getExecutionTime()));
		xml.setFinalValuation(convert(db.getValuation()));
		// When no initial valuation is recorded, the final valuation is used for both fields; if
		// both are null, convert logs a warning and writes INFO for each.
		ValuationEnum initialVal = db.getInitialValuation();
		if (initialVal == null) {
			initialVal = db.getValuation();
		}
		xml.setInitialvaluation(convert(initialVal));
		xml.setName(name256(db.getName()));
		xml.setStarttime(convert(db.getTimeLongValue()));
		xml.setState(db.getState());

		// Children are unproxied first because a lazy proxy would not pass the instanceof checks
		// for Grp or Test. A child that is neither is skipped, and the recursion goes as deep as
		// the groups nest.
		for (final ReportModelEntity o : db.getChildrenInOrder()) {
			final ReportModelEntity realEntity = unproxy(o);
			if (realEntity instanceof Grp) {
				xml.getGroupOrTestCase().add(groupToXml((Grp) realEntity));
			} else if (realEntity instanceof Test) {
				xml.getGroupOrTestCase().add(testToXml((Test) realEntity));
			}
		}

		return xml;
	}

	/**
	 * Shares the name of the single-group converter; this overload only appends one converted
	 * group per entry of from.
	 */
	private void groupToXml(final Collection<Grp> from, final Collection<GroupXml> result) throws SQLException {
		for (final Grp db : from) {
			result.add(groupToXml(db));
		}
	}

	private TestXml testToXml(final Test db) throws SQLException {
		final TestXml xml = new TestXml();
		final String name = name256(db.getName());
		xml.setName(name);
		xml.setDescription(db.getDescription());
		xml.setDuration(convertDuration(db.getExecutionTime()));
		xml.setFinalValuation(convert(db.getValuation()));
		// Same fallback as for groups: a missing initial valuation takes the final valuation.
		ValuationEnum initialVal = db.getInitialValuation();
		if (initialVal == null) {
			initialVal = db.getValuation();
		}
		xml.setInitialValuation(convert(initialVal));
		xml.setLogFile(fileToRef(db.getLogfile()));
		xml.setStarttime(convert(db.getTimeLongValue()));
		xml.setState(db.getState());
		xml.setTestCaseId(required(db.getTestCaseId()));
		xml.setTestComment(db.getTestComment());
		// The test type comes from the unproxied class, so an AdminTest held behind a proxy is
		// still exported as ADMIN_TEST.
		xml.setType(getType(db));
		xml.setValuationComment(db.getValuationComment());

		attachmentToXml(db.getAttachments(), xml.getAttachments());
		metadataToXml(db.getMetadatas(), xml.getMetadata());
		errorToXml(db.getErrors(), xml.getErrors());
		// Passing false keeps only history entries with no subtest; subtestToXml passes true for
		// its own history, so an entry tied to a subtest is not listed again at test level.
		valuationHistoryToXml(db.getHistory(), xml.getValuationHistoryItems(), false);
		subtestToXml(db.getSubtests(), xml.getSubtests());
		// Measuredata and Measurement entries share one XML measurements list, with all
		// Measuredata entries added first.
		measureDataToXml(db.getMeasuredatas(), xml.getMeasurements());
		measurementToXml(db.getMeasurements(), xml.getMeasurements());

		return xml;
	}

	private void measureDataToXml(final Collection<Measuredata> from, final Collection<MeasurementXml> result)
			throws SQLException {
		// Each Measuredata is reloaded in its own session and transaction, apart from the report's
		// session; if one item fails, its transaction is rolled back and the exception ends the
		// whole export.
		for (final Measuredata db : from) {
			final DbSession session = db.getDbConnection().createSession();
			session.setAutoFlushAtCommit(false);
			session.setAutoCloseAtCommit(true);
			try {
				session.beginTransaction();
				final Measuredata md = db.reload(session);
				result.add(measureDataToXml(md));
				session.commitTransaction();
			} finally {
				if (session.isInsideTransaction()) {
					session.rollbackTransaction();
				}
			}
		}
	}

	private MeasurementXml measureDataToXml(final Measuredata db) throws SQLException {
		final MeasurementXml xml = new MeasurementXml();
		final String name = name256(db.getName());
		xml.setName(name);
		xml.setDescription(db.getDescription());
		xml.setTimestamp(convert(db.getTimeLongValue()));
		// Both measurement kinds are tagged MDF_4; for Measuredata the file itself is generated
		// from the signals by convertToMdf.
		xml.setType(MeasurementTypeXmlEnum.MDF_4);
		// The DMeasure is built from every signal, including one labelled "xAxis", while the XML
		// signal list below leaves that signal out.
		final DMeasure dMeasure = convertToMdf(db.getSignals());
		final FileRefXml fileRef = fileToRef(dMeasure);
		xml.setFileRef(fileRef);

		final Map<String, SignalXml> signalMap = new HashMap<>();
		// true drops the "xAxis" signal and forces the group name to "yAxis"; the signals must be
		// mapped here before the views below look them up.
		signalToXml(db.getSignals(), xml.getSignals(), signalMap, true);
		// true also drops signal systems named "xAxis", matching the signal that was left out of
		// the map.
		measureviewToXml(db.getMeasureviews(), xml.getMeasureviews(), signalMap, true);

		return xml;
	}

	/**
	 * Each database signal becomes an MDF signal built from its label and data. IOException is
	 * rethrown unchecked, and ClassNotFoundException becomes IllegalArgumentException naming the
	 * signal id, so one bad signal stops the conversion.
	 */
	private static DMeasure convertToMdf(final Set<Signal> signals) throws SQLException {
		final DMeasure dMeasure = new DMeasure();
		for (final Signal signal : signals) {
			try {
				final de.micronova.mdf.api.Signal mdfSignal =
						new de.micronova.mdf.api.Signal(signal.getLabel(), signal.getData());
				dMeasure.addSignal(mdfSignal);
			} catch (final IOException e) {
				throw new UncheckedIOException(e);
			} catch (final ClassNotFoundException e) {
				throw new IllegalArgumentException("Invalid signal data for signal with id " + signal.getId(), e);
			}
		}
		return dMeasure;
	}

	private void measurementToXml(final Collection<Measurement> from, final Collection<MeasurementXml> result)
			throws SQLException {
		for (final Measurement db : from) {
			// Same per-item pattern as measureDataToXml: a separate session and transaction for
			// each Measurement, rolled back if that item fails.
			final DbSession session = db.getDbConnection().createSession();
			session.setAutoFlushAtCommit(false);
			session.setAutoCloseAtCommit(true);
			try {
				session.beginTransaction();
				final Measurement mm = db.reload(session);
				result.add(measurementToXml(mm));
				session.commitTransaction();
			} finally {
				if (session.isInsideTransaction()) {
					session.rollbackTransaction();
				}
			}
		}

	}

	private MeasurementXml measurementToXml(final Measurement db) throws SQLException {
		final MeasurementXml xml = new MeasurementXml();
		final String name = name256(db.getName());
		xml.setName(name);
		xml.setDescription(db.getDescription());
		xml.setTimestamp(convert(db.getTimeLongValue()));
		// Unlike Measuredata, a Measurement already has a stored data blob, which is decompressed
		// and stored directly without building a DMeasure.
		xml.setFileRef(fileToRef(db.getData()));
		xml.setType(MeasurementTypeXmlEnum.MDF_4);

		final Map<String, SignalXml> signalMap = new HashMap<>();
		// false keeps every signal, including "xAxis", with its stored group name.
		signalToXml(db.getSignals(), xml.getSignals(), signalMap, false);
		metadataToXml(db.getMetadatas(), xml.getMetadata());
		// Views are converted last because their signal references are resolved from the map
		// filled two lines above.
		measureviewToXml(db.getMeasureviews(), xml.getMeasureviews(), signalMap, false);

		return xml;
	}

	private static void measureviewToXml(final Collection<Measureview> from, final Collection<MeasureviewXml> result,
			final Map<String, SignalXml> signalMap, final boolean isDMeasure) {
		for (final Measureview db : from) {
			result.add(measureviewToXml(db, signalMap, isDMeasure));
		}
	}

	private static MeasureviewXml measureviewToXml(final Measureview db, final Map<String, SignalXml> signalMap,
			final boolean isDMeasure) {
		final MeasureviewXml xml = new MeasureviewXml();
		xml.setMeasureviewMode(getMode(db));
		xml.setName(string256(db.getName(), "default"));
		xml.setShowInReport(db.getShowInReport());
		xml.setShowLegend(db.getShowLegend());

		systemToXml(db.getSignalsystems(), xml.getSignalSystems(), signalMap, isDMeasure);

		// Main and trace cursor share one Tracecursor entity; each is exported only when its X
		// position is set, so a view can have neither, one or both.
		final Tracecursor dbCursor = db.getTracecursor();
		if (dbCursor != null) {
			if (dbCursor.getMainCursorX() != null) {
				xml.setMainCursor(traceCursorToXml(dbCursor, true, signalMap));
			}
			if (dbCursor.getTraceCursorX() != null) {
				xml.setTraceCursor(traceCursorToXml(dbCursor, false, signalMap));
			}
		}

		return xml;
	}

	private static TraceCursorXml traceCursorToXml(final Tracecursor db, final boolean isMain,
			final Map<String, SignalXml> signalMap) {
		final TraceCursorXml xml = new TraceCursorXml();
		// isMain picks the main or trace set of state, signal and positions from the same entity.
		final Boolean state = isMain ? db.getMainCursorState() : db.getTraceCursorState();
		final Signalview signal = isMain ? db.getMainsignal() : db.getTracesignal();
		final Double xPos = isMain ? db.getMainCursorX() : db.getTraceCursorX();
		final Double yPos = isMain ? db.getMainCursorY() : db.getTraceCursorY();
		xml.setEnabled(state);
		// A null free mode counts as not free. When not free, the chosen Signalview must be
		// non-null because its signal id is read; an id missing from the map, such as the "xAxis"
		// signal left out for Measuredata, yields a null reference.
		xml.setSignalRef(db.getFreeMode() == Boolean.TRUE ? null : findSignal(signalMap, signal.getSignal().getId()));
		xml.setXPos(xPos);
		// Free mode gives a Y position and no signal reference; otherwise there is a signal
		// reference and no Y.
		xml.setYPos(db.getFreeMode() == Boolean.TRUE ? yPos : null);

		return xml;
	}

	private static void systemToXml(final Collection<Signalsystem> from, final Collection<SignalSystemXml> result,
			final Map<String, SignalXml> signalMap, final boolean isDMeasure) {
		for (final Signalsystem db : from) {
			// The "xAxis" system is skipped only for Measuredata; for Measurement it is exported
			// like any other.
			if (isDMeasure && "xAxis".equals(db.getSystem())) {
				continue;
			}
			result.add(signalsystemToXml(db, signalMap));
		}
	}

	private static SignalSystemXml signalsystemToXml(final Signalsystem db, final Map<String, SignalXml> signalMap) {
		final SignalSystemXml xml = new SignalSystemXml();
		xml.setRangeMax(db.getRangeMax());
		xml.setRangeMin(db.getRangeMin());
		xml.setSystem(name256(db.getSystem()));

		signalviewToXml(db.getSignalviews(), xml.getSignalviews(), signalMap);

		return xml;
	}

	private static void signalviewToXml(final Collection<Signalview> from, final Collection<SignalviewXml> result,
			final Map<String, SignalXml> signalMap) {
		for (final Signalview db : from) {
			result.add(signalviewToXml(db, signalMap));
		}
	}

	private static SignalviewXml signalviewToXml(final Signalview db, final Map<String, SignalXml> signalMap) {
		final SignalviewXml xml = new SignalviewXml();
		xml.setEnable(db.getEnable());
		// Resolved through the shared map, so the view references the same SignalXml object as the
		// measurement's signal list; an unmapped id yields null.
		xml.setSignalRef(findSignal(signalMap, db.getSignal().getId()));

		return xml;
	}

	private static void signalToXml(final Collection<Signal> from, final Collection<SignalXml> result,
			final Map<String, SignalXml> signalMap, final boolean isDMeasure) {
		for (final Signal db : from) {
			if (isDMeasure && "xAxis".equals(db.getLabel())) {
				continue;
			}
			final SignalXml xml = signalToXml(db, isDMeasure);
			result.add(xml);
			// The key is the id signalToXml just set, "s" plus the database id, the same form
			// findSignal builds, so id 42 is stored and found as "s42".
			signalMap.put(xml.getId(), xml);
		}
	}

	private static SignalXml signalToXml(final Signal db, final boolean isDMeasure) {
		final SignalXml xml = new SignalXml();
		String groupname = db.getGroupname();
		// For Measuredata every signal is placed in the "yAxis" group, whatever group name is
		// stored.
		if (isDMeasure) {
			groupname = "yAxis";
		}
		xml.setGroupName(groupname);
		// Prefixing "s" gives the XML id its form; findSignal must build the same string.
		xml.setId("s" + db.getId());
		xml.setLabel(string256(db.getLabel(), "label_missing"));

		return xml;
	}

	private void subtestToXml(final Collection<Subtest> from, final Collection<SubtestXml> result) throws SQLException {
		for (final Subtest db : from) {
			result.add(subtestToXml(db));
		}
	}

	private SubtestXml subtestToXml(final Subtest db) throws SQLException {
		final SubtestXml xml = new SubtestXml();
		xml.setFinalValuation(convert(db.getValuation()));
		ValuationEnum initialVal = db.getInitialValuation();
		// Same fallback as for tests and groups: a missing initial valuation takes the final
		// valuation.
		if (initialVal == null) {
			initialVal = db.getValuation();
		}
		xml.setInitialValuation(convert(initialVal));
		xml.setName(name256(db.getName()));
		xml.setState(db.getState());
		xml.setTimestamp(convert(db.getTimeLongValue()));
		xml.setType(getType(db));
		xml.setValuationComment(db.getValuationComment());

		attachmentToXml(db.getAttachments(), xml.getAttachments());
		subtestItemToXml(db.getSubTestItems(), xml.getSubtestItems());
		// true keeps only history entries that have a subtest, the counterpart of the false passed
		// for tests.
		valuationHistoryToXml(db.getHistory(), xml.getValuationHistoryItems(), true);

		return xml;
	}

	private static void subtestItemToXml(final Collection<SubtestItem> from, final Collection<SubtestItemXml> result) {
		for (final SubtestItem db : from) {
			result.add(subtestItemToXml(db));
		}
	}

	private static SubtestItemXml subtestItemToXml(final SubtestItem db) {
		final SubtestItemXml xml = new SubtestItemXml();
		xml.setKey(string256(db.getKey(), "key_missing"));
		xml.setValue(db.getValue());

		return xml;
	}

	/** Only entries whose subtest presence matches <i>withSubtest</i> are exported. */
	private void valuationHistoryToXml(final Collection<ValuationHistory> from,
			final Collection<ValuationHistoryItemXml> result, final boolean withSubtest) {

		for (final ValuationHistory db : from) {
			// An entry is kept when having a subtest matches the flag. With withSubtest false, an
			// entry whose subtest is null gives false == false and is kept, while one with a
			// subtest gives false == true and is dropped.
			if (withSubtest == (db.getSubtest() != null)) {
				result.add(valuationHistoryToXml(db));
			}
		}
	}

	private ValuationHistoryItemXml valuationHistoryToXml(final ValuationHistory db) {
		final ValuationHistoryItemXml xml = new ValuationHistoryItemXml();
		xml.setNewValuation(convert(db.getNewvaluation()));
		xml.setOldValuation(convert(db.getOldvaluation()));
		xml.setTimestamp(convert(db.getTimeLongValue()));
		xml.setUserName(name256(db.getUsername()));
		// The comment goes through required, while the test-level and subtest-level valuation
		// comments are copied as they are.
		xml.setValuationComment(required(db.getValuationComment()));
		return xml;
	}

	private static void errorToXml(final Collection<de.vw.exam.client.report.datamodel.Error> from,
			final Collection<ErrorXml> result) {
		for (final de.vw.exam.client.report.datamodel.Error db : from) {
			result.add(errorToXml(db));
		}
	}

	private static ErrorXml errorToXml(final de.vw.exam.client.report.datamodel.Error db) {
		final ErrorXml xml = new ErrorXml();
		xml.setDescription(db.getDescription());
		xml.setName(name256(db.getName()));
		xml.setTimestamp(convert(db.getTimeLongValue()));
		return xml;
	}

	private void teachdataitemToXml(final Collection<Teachdataitem> from,
			final Collection<TeachdataItemXml> result) throws SQLException {
		for (final Teachdataitem db : from) {
			result.add(teachdataitemToXml(db));
		}
	}

	/**
	 * The teach data blob is decompressed and stored like the other files; identifier goes through
	 * required and the test reference through uuid37.
	 */
	private TeachdataItemXml teachdataitemToXml(final Teachdataitem db) throws SQLException {
		final TeachdataItemXml xml = new TeachdataItemXml();
		xml.setCallstack(db.getCallstack());
		xml.setFileRef(fileToRef(db.getData()));
		xml.setIdentifier(required(db.getIdentifier()));
		xml.setTest(uuid37(db.getTest()));

		return xml;
	}

	private static void statisticdataitemToXml(final Collection<Statisticdataitem> from,
			final Collection<StatisticdataItemXml> result) {
		for (final Statisticdataitem db : from) {
			result.add(statisticdataitemToXml(db));
		}
	}

	private static StatisticdataItemXml statisticdataitemToXml(final Statisticdataitem db) {
		final StatisticdataItemXml xml = new StatisticdataItemXml();
		xml.setLabel(string256(db.getLabel(), "label_missing"));
		xml.setValue(db.getValue());

		return xml;
	}

	private void modelMessageToXml(final Collection<Modelmessage> from, final Collection<ModelMessageXml> result) {
		for (final Modelmessage db : from) {
			result.add(modelMessageToXml(db));
		}
	}

	/**
	 * A null valuation is logged and exported as INFO by convert.
	 */
	private ModelMessageXml modelMessageToXml(final Modelmessage db) {
		final ModelMessageXml xml = new ModelMessageXml();
		xml.setDescription(db.getDescription());
		xml.setName(name256(db.getName()));
		xml.setTimestamp(convert(db.getTimeLongValue()));
		xml.setValuation(convert(db.getValuation()));

		return xml;
	}

	private void metadataToXml(final Collection<Metadata> from, final Collection<MetadataCategoryXml> result) {
		for (final Metadata db : from) {
			result.add(metadataToXml(db));
		}
	}

	/**
	 * Categories nest: child Metadata goes back through the collection overload, so categories are
	 * converted to any depth before this category's own items are added.
	 */
	private MetadataCategoryXml metadataToXml(final Metadata db) {
		final MetadataCategoryXml xml = new MetadataCategoryXml();
		xml.setCategory(string256(db.getCategory(), "(default)"));
		xml.setExport(db.getExport());
		metadataToXml(db.getMetadatas(), xml.getMetadata());
		metadataItemToXml(db.getMetadataitems(), xml.getMetadataItem());
		return xml;
	}

	private static void metadataItemToXml(final Collection<Metadataitem> from,
			final Collection<MetadataItemXml> result) {
		for (final Metadataitem dbItem : from) {
			result.add(metadataItemToXml(dbItem));
		}
	}

	private static MetadataItemXml metadataItemToXml(final Metadataitem db) {
		final MetadataItemXml xml = new MetadataItemXml();
		xml.setLabel(string256(db.getLabel(), "label_missing"));
		xml.setValue(db.getValue());

		return xml;
	}

	private void attachmentToXml(final Collection<Attachment> from, final Collection<AttachmentXml> result)
			throws SQLException {
		for (final Attachment db : from) {
			result.add(attachmentToXml(db));
		}
	}

	/**
	 * The name is computed before the file is stored but set after it; if storing the file throws
	 * SQLException, the partly filled object is dropped.
	 */
	private AttachmentXml attachmentToXml(final Attachment db) throws SQLException {
		final AttachmentXml xml = new AttachmentXml();
		xml.setDescription(db.getDescription());
		final String name = name256(db.getName());
		xml.setFileRef(fileToRef(db.getAttachData()));
		xml.setName(name);
		xml.setUuid(uuid37(db.getUuid()));
		return xml;
	}

	/**
	 * Builds the same "s" plus id key that signalToXml stores; Map.get returns null for an id that
	 * was never mapped.
	 */
	private static SignalXml findSignal(final Map<String, SignalXml> signalMap, final Long id) {
		return signalMap.get("s" + id);
	}

	/**
	 * The timestamp must not be null: Instant.ofEpochMilli takes a primitive long, so unboxing
	 * null throws NullPointerException. The zone is the JVM default, so 0 becomes
	 * 1970-01-01T00:00Z when that zone is UTC.
	 */
	private static ZonedDateTime convert(final Long timestamp) {
		final Instant instant = Instant.ofEpochMilli(timestamp);
		return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
	}

	/** Missing valuations are logged and mapped to INFO. */
	private ValuationXmlEnum convert(final ValuationEnum val) {
		if (val == null) {
			// The exception is never thrown; it is passed to the logger so that the warning
			// carries a stack trace of the call site.
			final IllegalArgumentException ex = new IllegalArgumentException("Valuation is null, using INFO");
			ex.fillInStackTrace();
			Log.logger(this).warn(ex.getMessage(), ex);
			return ValuationXmlEnum.INFO;
		}
		switch (val) {
			case INFO:
				return ValuationXmlEnum.INFO;
			case PASS:
				return ValuationXmlEnum.PASS;
			case FAIL:
				return ValuationXmlEnum.FAIL;
			case ERROR:
				return ValuationXmlEnum.ERROR;
			// Any other constant maps to OPEN.
			default:
				return ValuationXmlEnum.OPEN;
		}
	}

	/**
	 * The blob must hold gzip data: GZIPInputStream reads the header in its constructor, so other
	 * data fails here with an IOException that is rethrown as SQLException.
	 */
	private FileRefXml fileToRef(final Blob blob) throws SQLException {
		try {
			final InputStream stream = new GZIPInputStream(blob.getBinaryStream());
			return fileToRef(stream);
		} catch (final IOException | CoreException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	private FileRefXml fileToRef(final InputStream stream) throws IOException, CoreException {
		// The handler takes the stream's content and returns a descriptor whose key and size are
		// all the XML keeps of the file.
		final FileDescriptor desc = fileHandler.manage(stream);
		return fileToRef(desc.getKey(), desc.getSize());
	}

	private FileRefXml fileToRef(final DMeasure dMeasure) throws SQLException {
		try {
			// Same path as the stream overload, but the handler receives the whole DMeasure
			// instead of a stream.
			final FileDescriptor desc = fileHandler.manage(dMeasure);
			return fileToRef(desc.getKey(), desc.getSize());
		} catch (final IOException | CoreException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	private static FileRefXml fileToRef(final String key, final long size) {
		final FileRefXml xml = new FileRefXml();
		xml.setFileKey(key);
		xml.setFileSize(size);
		return xml;
	}

	private static String convertDuration(final String duration) {
		// A null duration counts as 0 ms and is written as "PT0S"; a string that TimeCalculator
		// turns into 90000 ms is written as "PT1M30S".
		final long durationLong = duration == null ? 0 : TimeCalculator.calculateDuration(duration);
		return Duration.ofMillis(durationLong).toString();
	}

	private static TestTypeXmlEnum getType(final Test db) {
		// Unproxied so that a lazy proxy of an AdminTest is still recognised; everything else is
		// TEST.
		final Test realTest = unproxy(db);
		if (realTest instanceof AdminTest) {
			return TestTypeXmlEnum.ADMIN_TEST;
		}
		return TestTypeXmlEnum.TEST;
	}

	private static SubtestTypeXmlEnum getType(final Subtest db) {
		// The checks run in this order and the first match wins; an entity matching none of the
		// four types is FREE_SUBTEST.
		final Subtest realEntity = unproxy(db);
		if (realEntity instanceof CommentSubtest) {
			return SubtestTypeXmlEnum.COMMENT_SUBTEST;
		}
		if (realEntity instanceof TableSubtest) {
			return SubtestTypeXmlEnum.TABLE_SUBTEST;
		}
		if (realEntity instanceof NewSubtest) {
			return SubtestTypeXmlEnum.EVALUATION_SUBTEST;
		}
		if (realEntity instanceof SimpleSubtest) {
			return SubtestTypeXmlEnum.VALUE_SUBTEST;
		}
		return SubtestTypeXmlEnum.FREE_SUBTEST;
	}

	/** Resolves a Hibernate proxy to the real entity so type checks work. */
	private static <T extends ReportModelEntity> T unproxy(final T proxy) {
		// Entities that are not proxies come back unchanged; for a proxy, initialize loads it
		// first so getImplementation returns the loaded entity.
		T entity = proxy;
		if (entity instanceof HibernateProxy) {
			initialize(entity);
			entity = (T) ((HibernateProxy) entity).getHibernateLazyInitializer().getImplementation();
		}
		return entity;
	}

	private static MeasureviewModeXmlEnum getMode(final Measureview db) {
		// Separate display wins over multiple systems when both are set; null counts as false for
		// both, which leaves SINGLE.
		if (db.getShowSignalsSeparate() == Boolean.TRUE) {
			return MeasureviewModeXmlEnum.SEPARATE;
		}
		if (db.getShowMultipleSystems() == Boolean.TRUE) {
			return MeasureviewModeXmlEnum.MULTIPLE;
		}
		return MeasureviewModeXmlEnum.SINGLE;
	}
}
