/*
 * Stand-in for the card reader vendor's library scapi_ope, over pcsc-lite: only the calls that
 * SmartCardLibWrapperImpl makes. Return codes as ReturnCode reads them (0 success, -1 failed with a
 * ReaderStatus in status, -2 a PC/SC failure).
 *
 *   gcc -shared -fPIC -I/usr/include/PCSC -o libscapi_ope.so scapi_ope.c -lpcsclite
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <winscard.h>

#define SCAPI_SUCCESS 0
#define SCAPI_FAILED -1
#define SCAPI_SCARD_FAILED -2
#define UNKNOWN_READER 2001
#define NO_CARD_PRESENT 2002
#define READER_NOT_OPEN_YET 2003
#define UNKNOWN_CARD_TYPE 2004
#define LIST_SIZE 1024 /* the wrapper's buffer */

static SCARDCONTEXT context;
static SCARDHANDLE card;
static DWORD protocol;
static int opened;

static int scard_failed(LONG rv, int *status) {
	*status = (int) (rv & 0xFFFF);
	return SCAPI_SCARD_FAILED;
}

static LONG establish(void) {
	if (context && SCardIsValidContext(context) == SCARD_S_SUCCESS)
		return SCARD_S_SUCCESS;
	return SCardEstablishContext(SCARD_SCOPE_SYSTEM, NULL, NULL, &context);
}

/* Sends one APDU; a 61 xx answer is followed by GET RESPONSE. */
static LONG transmit(const BYTE *apdu, DWORD len, BYTE *resp, DWORD *resp_len) {
	const SCARD_IO_REQUEST *pci = protocol == SCARD_PROTOCOL_T0 ? SCARD_PCI_T0 : SCARD_PCI_T1;
	DWORD size = *resp_len;
	LONG rv = SCardTransmit(card, pci, apdu, len, NULL, resp, resp_len);
	if (rv == SCARD_S_SUCCESS && *resp_len == 2 && resp[0] == 0x61) {
		BYTE get_response[5] = { 0x00, 0xC0, 0x00, 0x00, resp[1] };
		*resp_len = size;
		rv = SCardTransmit(card, pci, get_response, 5, NULL, resp, resp_len);
	}
	return rv;
}

static int ok(const BYTE *resp, DWORD len) {
	return len >= 2 && resp[len - 2] == 0x90 && resp[len - 1] == 0x00;
}

int ListReader(char *name_buffer, int *status) {
	char *readers = NULL;
	DWORD len = SCARD_AUTOALLOCATE;
	LONG rv;
	size_t used = 0;

	name_buffer[0] = '\0';
	*status = 0;
	if ((rv = establish()) != SCARD_S_SUCCESS)
		return scard_failed(rv, status);
	rv = SCardListReaders(context, NULL, (LPSTR) &readers, &len);
	if (rv == SCARD_E_NO_READERS_AVAILABLE)
		return SCAPI_SUCCESS;
	if (rv != SCARD_S_SUCCESS)
		return scard_failed(rv, status);
	for (char *r = readers; *r; r += strlen(r) + 1) {
		size_t n = strlen(r);
		if (n > 99 || used + 2 + n >= LIST_SIZE)
			break;
		used += sprintf(name_buffer + used, "%02zu%s", n, r);
	}
	SCardFreeMemory(context, readers);
	return SCAPI_SUCCESS;
}

int CloseReader(void) {
	if (!opened)
		return SCAPI_FAILED;
	SCardDisconnect(card, SCARD_LEAVE_CARD);
	opened = 0;
	return SCAPI_SUCCESS;
}

/* "" opens the first reader that holds a card. */
int OpenReader(const char *name, int *status) {
	char *readers = NULL;
	DWORD len = SCARD_AUTOALLOCATE;
	LONG rv;
	int found = 0;

	*status = 0;
	if (opened)
		CloseReader();
	if ((rv = establish()) != SCARD_S_SUCCESS)
		return scard_failed(rv, status);
	rv = SCardListReaders(context, NULL, (LPSTR) &readers, &len);
	if (rv == SCARD_E_NO_READERS_AVAILABLE) {
		*status = UNKNOWN_READER;
		return SCAPI_FAILED;
	}
	if (rv != SCARD_S_SUCCESS)
		return scard_failed(rv, status);
	*status = UNKNOWN_READER;
	for (char *r = readers; *r && !opened; r += strlen(r) + 1) {
		if (*name && strcmp(name, r) != 0)
			continue;
		found = 1;
		rv = SCardConnect(context, r, SCARD_SHARE_SHARED, SCARD_PROTOCOL_T0 | SCARD_PROTOCOL_T1, &card, &protocol);
		if (rv == SCARD_S_SUCCESS) {
			opened = 1;
			*status = 0;
		} else if (rv == SCARD_E_NO_SMARTCARD || rv == SCARD_W_REMOVED_CARD) {
			*status = NO_CARD_PRESENT;
		} else if (*name) {
			SCardFreeMemory(context, readers);
			return scard_failed(rv, status);
		}
	}
	SCardFreeMemory(context, readers);
	if (!found)
		*status = UNKNOWN_READER;
	return opened ? SCAPI_SUCCESS : SCAPI_FAILED;
}

int SelectApplet(const BYTE *aid, int aid_size, int *status) {
	BYTE apdu[5 + 255] = { 0x00, 0xA4, 0x04, 0x00, (BYTE) aid_size };
	BYTE resp[258];
	DWORD resp_len = sizeof(resp);
	LONG rv;

	*status = 0;
	if (!opened) {
		*status = READER_NOT_OPEN_YET;
		return SCAPI_FAILED;
	}
	memcpy(apdu + 5, aid, aid_size);
	if ((rv = transmit(apdu, 5 + aid_size, resp, &resp_len)) != SCARD_S_SUCCESS)
		return scard_failed(rv, status);
	if (!ok(resp, resp_len)) {
		*status = UNKNOWN_CARD_TYPE;
		return SCAPI_FAILED;
	}
	return SCAPI_SUCCESS;
}

/* Block 0 of the selected applet, read in commands of at most 255 bytes. */
int ReadData(int block_id, int offset, int data_size, BYTE *data_buf, int *status) {
	BYTE resp[258];
	LONG rv;

	*status = 0;
	if (!opened) {
		*status = READER_NOT_OPEN_YET;
		return SCAPI_FAILED;
	}
	if (block_id != 0)
		return SCAPI_FAILED;
	for (int done = 0; done < data_size;) {
		int at = offset + done, n = data_size - done > 255 ? 255 : data_size - done;
		BYTE apdu[7] = { 0x80, 0xB0, (BYTE) (at >> 8), (BYTE) at, 0x02, 0x00, (BYTE) n };
		DWORD resp_len = sizeof(resp);
		if ((rv = transmit(apdu, 7, resp, &resp_len)) != SCARD_S_SUCCESS)
			return scard_failed(rv, status);
		if (!ok(resp, resp_len) || resp_len - 2 != (DWORD) n)
			return SCAPI_FAILED;
		memcpy(data_buf + done, resp, n);
		done += n;
	}
	return SCAPI_SUCCESS;
}

/* The card type comes from SCAPI_CARD_TYPE (CardType's codes), 21 when unset; error_code is 0. */
int GetCardStatus(BYTE *atr, int *atr_len, int time_out, int *status, int *error_code) {
	DWORD state, proto, len = (DWORD) *atr_len, name_len = 0;
	const char *type = getenv("SCAPI_CARD_TYPE");
	LONG rv;

	(void) time_out;
	if (!opened) {
		*error_code = READER_NOT_OPEN_YET;
		*status = READER_NOT_OPEN_YET;
		return SCAPI_FAILED;
	}
	rv = SCardStatus(card, NULL, &name_len, &state, &proto, atr, &len);
	if (rv != SCARD_S_SUCCESS) {
		*error_code = (int) (rv & 0xFFFF);
		*status = *error_code;
		return SCAPI_SCARD_FAILED;
	}
	*atr_len = (int) len;
	*status = type ? atoi(type) : 21;
	*error_code = 0;
	return SCAPI_SUCCESS;
}
