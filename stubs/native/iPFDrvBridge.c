/*
 * Stand-in for the Windows driver bridge iPFDrvBridge: the installed driver printers, their media and
 * papers come from the file named by IPF_DRIVER_STANDIN, read again at each query. Lines of '|' fields:
 *   printer|name|port|host|driver model|hasQ5 0/1|LANGID
 *   media|printer name|media name|mediaId|mediaQuality|mediaAttribute
 *   paper|printer name|paper name|paperId
 * A print-settings session records the values it is given; applySettings prints them on one line.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <wchar.h>

typedef struct { wchar_t *printerName, *portName, *hostName, *printerModel; } PrinterDescriptor;
typedef struct { wchar_t *name; int mediaId, mediaQuality, mediaAttribute; } MediaInformationTx;
typedef struct { int lang, numberOfMedia; MediaInformationTx *medias; } MediaInfosTx;
typedef struct { wchar_t *name; int mediaId; } MediaInformation;
typedef struct { int lang, numberOfMedia; MediaInformation *medias; } MediaInfos;
typedef struct { wchar_t *name; int paperId; } PaperInformation;
typedef struct { int numberOfPapers; PaperInformation *papers; } PaperInfos;

#define FIELDS 7
typedef struct { char line[1024]; char *field[FIELDS]; } Record;

static int session, lastSession;
static char settings[4096];
static wchar_t lastError[512];

static FILE *openPrinters(void) {
    const char *path = getenv("IPF_DRIVER_STANDIN");
    return path ? fopen(path, "r") : NULL;
}

/* Reads on to the next line of the given kind; its fields are record->field[1..]. */
static int nextRecord(FILE *file, const char *kind, Record *record) {
    while (file && fgets(record->line, sizeof record->line, file)) {
        char *rest = record->line;
        record->line[strcspn(record->line, "\r\n")] = 0;
        for (int i = 0; i < FIELDS; i++) record->field[i] = rest ? strsep(&rest, "|") : "";
        if (strcmp(record->field[0], kind) == 0) return 1;
    }
    return 0;
}

static wchar_t *wide(const char *text) {
    size_t size = strlen(text) + 1;
    wchar_t *result = calloc(size, sizeof(wchar_t));
    mbstowcs(result, text, size);
    return result;
}

static int sameName(const wchar_t *name, const char *text) {
    wchar_t *other = wide(text);
    int same = name && wcscmp(name, other) == 0;
    free(other);
    return same;
}

/* Finds the printer line of the given name (and port, unless port is NULL). */
static int findPrinter(const wchar_t *name, const wchar_t *port, Record *record) {
    FILE *file = openPrinters();
    int found = 0;
    while (!found && nextRecord(file, "printer", record))
        found = sameName(name, record->field[1]) && (!port || sameName(port, record->field[2]));
    if (file) fclose(file);
    return found;
}

/* A number of the printer's line (5: hasQ5, 6: LANGID); 0 for an unknown printer. */
static int printerNumber(const PrinterDescriptor *printer, int field) {
    Record record;
    return printer && findPrinter(printer->printerName, NULL, &record) ? atoi(record.field[field]) : 0;
}

int initLibrary(void) { return 1; }
int releaseLibrary(void) { return 1; }

int enumIPFPrinters(PrinterDescriptor *printers, int *reqSize) {
    FILE *file = openPrinters();
    Record record;
    int count = 0;
    while ((!printers || count < *reqSize) && nextRecord(file, "printer", &record)) {
        if (printers) {
            printers[count].printerName = wide(record.field[1]);
            printers[count].portName = wide(record.field[2]);
            printers[count].hostName = wide(record.field[3]);
            printers[count].printerModel = wide(record.field[4]);
        }
        count++;
    }
    if (file) fclose(file);
    *reqSize = count;
    return count;
}

void releasePrinterDescriptors(PrinterDescriptor *printers, int count) {
    for (int i = 0; printers && i < count; i++) {
        free(printers[i].printerName);
        free(printers[i].portName);
        free(printers[i].hostName);
        free(printers[i].printerModel);
        memset(&printers[i], 0, sizeof printers[i]);
    }
}

int getHasQ5(PrinterDescriptor *printer) { return printerNumber(printer, 5); }

static void fillMediaTx(void *items, int i, Record *record) {
    MediaInformationTx *media = (MediaInformationTx *) items + i;
    media->name = wide(record->field[2]);
    media->mediaId = atoi(record->field[3]);
    media->mediaQuality = atoi(record->field[4]);
    media->mediaAttribute = atoi(record->field[5]);
}

static void fillMedia(void *items, int i, Record *record) {
    MediaInformation *media = (MediaInformation *) items + i;
    media->name = wide(record->field[2]);
    media->mediaId = atoi(record->field[3]);
}

static void fillPaper(void *items, int i, Record *record) {
    PaperInformation *paper = (PaperInformation *) items + i;
    paper->name = wide(record->field[2]);
    paper->paperId = atoi(record->field[3]);
}

/* The lines of a kind for one printer, read in one pass, as a new array of *count items. */
static void *collect(const PrinterDescriptor *printer, const char *kind, size_t size, void (*fill)(void *, int, Record *), int *count) {
    FILE *file = openPrinters();
    Record record;
    void *items = calloc(1, size);
    *count = 0;
    while (printer && nextRecord(file, kind, &record))
        if (sameName(printer->printerName, record.field[1])) {
            items = realloc(items, (*count + 1) * size);
            fill(items, (*count)++, &record);
        }
    if (file) fclose(file);
    return items;
}

/*
 * Frees the items and their names (each item's first field), and zeroes the header without freeing
 * it: the caller reads the header back once the call returns.
 */
static void release(void *header, size_t headerSize, void *items, size_t size, int count) {
    for (int i = 0; i < count; i++) free(*(wchar_t **) ((char *) items + i * size));
    free(items);
    memset(header, 0, headerSize);
}

MediaInfosTx *getDriverMediaInfosTx(PrinterDescriptor *printer) {
    MediaInfosTx *infos = calloc(1, sizeof *infos);
    infos->lang = printerNumber(printer, 6);
    infos->medias = collect(printer, "media", sizeof *infos->medias, fillMediaTx, &infos->numberOfMedia);
    return infos;
}

void releaseDriverMediaInfosTx(MediaInfosTx *infos) {
    if (infos) release(infos, sizeof *infos, infos->medias, sizeof *infos->medias, infos->numberOfMedia);
}

MediaInfos *getDriverMediaInfos(PrinterDescriptor *printer) {
    MediaInfos *infos = calloc(1, sizeof *infos);
    infos->lang = printerNumber(printer, 6);
    infos->medias = collect(printer, "media", sizeof *infos->medias, fillMedia, &infos->numberOfMedia);
    return infos;
}

void releaseDriverMediaInfos(MediaInfos *infos) {
    if (infos) release(infos, sizeof *infos, infos->medias, sizeof *infos->medias, infos->numberOfMedia);
}

PaperInfos *getDriverSpecificPaperInfos(PrinterDescriptor *printer) {
    PaperInfos *infos = calloc(1, sizeof *infos);
    infos->papers = collect(printer, "paper", sizeof *infos->papers, fillPaper, &infos->numberOfPapers);
    return infos;
}

void releasePaperInfos(PaperInfos *infos) {
    if (infos) release(infos, sizeof *infos, infos->papers, sizeof *infos->papers, infos->numberOfPapers);
}

int startPrintSettingsSession(const wchar_t *printerName, const wchar_t *portName, int keepSettingsSharedArea) {
    Record record;
    if (!findPrinter(printerName, portName, &record)) {
        swprintf(lastError, sizeof lastError / sizeof *lastError, L"Printer %ls on port %ls is not installed",
                 printerName ? printerName : L"", portName ? portName : L"");
        return 0;
    }
    session = ++lastSession;
    snprintf(settings, sizeof settings, "printer=%s keepSettingsSharedArea=%d", record.field[1], keepSettingsSharedArea != 0);
    return session;
}

void releasePrintSettingsSession(int accessIdentifier) {
    if (accessIdentifier == session) session = 0;
}

const wchar_t *getLastErrorMessage(void) { return lastError[0] ? lastError : NULL; }

static int isOpen(int accessIdentifier) { return session != 0 && accessIdentifier == session; }

/* Appends "name=values" to the session's settings; fails unless the session is the open one. */
static int record(int accessIdentifier, const char *name, const char *values) {
    size_t used = strlen(settings);
    if (!isOpen(accessIdentifier)) return 0;
    snprintf(settings + used, sizeof settings - used, " %s=%s", name, values);
    return 1;
}

static int recordInts(int accessIdentifier, const char *name, int count, int a, int b) {
    char values[64];
    snprintf(values, sizeof values, count == 1 ? "%d" : "%d,%d", a, b);
    return record(accessIdentifier, name, values);
}

int setMediaType(int id, int mediaCategoryId, int mediaId) { return recordInts(id, "mediaType", 2, mediaCategoryId, mediaId); }
int setCustomPageSize(int id, int width, int height) { return recordInts(id, "customPageSize", 2, width, height); }
int setDeviceStandardPageSize(int id, int paperSize) { return recordInts(id, "pageSize", 1, paperSize, 0); }
int setCustomOutputPaperSize(int id, int width, int height) { return recordInts(id, "customOutputPaperSize", 2, width, height); }
int setDeviceStandardOutputPaperSize(int id, int paperSize) { return recordInts(id, "outputPaperSize", 1, paperSize, 0); }
int setScaleFactor(int id, int zoomFactor) { return recordInts(id, "scaleFactor", 1, zoomFactor, 0); }
int setRotation(int id, int rotation) { return recordInts(id, "rotation", 1, rotation, 0); }
int setOrientationLandscape(int id) { return record(id, "orientation", "landscape"); }
int setOrientationPortrait(int id) { return record(id, "orientation", "portrait"); }
int setPrintCentered(int id, int centered) { return recordInts(id, "printCentered", 1, centered != 0, 0); }
int setQuality(int id, int qualityId) { return recordInts(id, "quality", 1, qualityId, 0); }
int setPrintTarget(int id, int targetZone) { return recordInts(id, "printTarget", 1, targetZone, 0); }
int setAccountingEnabled(int id, int enabled) { return recordInts(id, "accountingEnabled", 1, enabled != 0, 0); }
int setOutputBin(int id, int tray) { return recordInts(id, "outputBin", 1, tray, 0); }
int startSettings(int id) { return record(id, "startSettings", "1"); }
int restorePrintSettings(int id) { return record(id, "restorePrintSettings", "1"); }

int setAccountingSettings(int id, const wchar_t *left, const wchar_t *top, const wchar_t *right) {
    char values[1024];
    snprintf(values, sizeof values, "%ls,%ls,%ls", left, top, right);
    return record(id, "accounting", values);
}

/* Takes no session identifier: it sets the media of the open session. */
int setMediaTypeInfo(int mediaType, int mediaQuality, int mediaAttribute) {
    char values[64];
    snprintf(values, sizeof values, "%d,%d,%d", mediaType, mediaQuality, mediaAttribute);
    return record(session, "mediaTypeInfo", values);
}

int applySettings(int id) {
    if (!isOpen(id)) return 0;
    printf("%s\n", settings);
    fflush(stdout);
    return 1;
}
