package app.datepicker

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.res.StringIds
import app.res.TextIds
import app.ui.ext.DateConverter

/**
 * 날짜 선택 다이얼로그
 * @param confirmLabel 확인 버튼 라벨
 * @param cancelLabel 취소 버튼 라벨
 * @param onDateSelected 날짜 선택 콜백
 * @param onDismiss 다이얼로그 닫기 콜백
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppDatePickerDialog(
    confirmLabel: String = stringResource(TextIds.confirm),
    cancelLabel: String = stringResource(TextIds.cancel),
    color: Color = colorResource(StringIds.accentColor),
    onDateSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // DatePicker 상태 초기화
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = null
    )

    // Nothing is preselected, so confirm may run with no date; a null result from formatMillis
    // reaches onDateSelected as an empty string, which callers must treat as "no date". Confirm
    // delivers the date first and then calls onDismiss, so callers need not close the dialog
    // themselves.
    DatePickerDialog(
        onDismissRequest = onDismiss,           // 외부 클릭 시 닫기
        confirmButton = {
            Button(
                onClick = {
                    // 선택된 날짜 밀리초를 문자열로 변환
                    val selectedDate = datePickerState.selectedDateMillis
                    val dateStr = DateConverter.formatMillis(selectedDate, "yyyy-MM-dd")
                    onDateSelected(dateStr ?: "")       // 콜백으로 전달
                    onDismiss()                         // 다이얼로그 닫기
                },
                colors = ButtonDefaults.buttonColors(containerColor = color)
            ) {
                // Both buttons share the accent color passed in, so a custom color changes confirm
                // and cancel together.
                Text(confirmLabel)
            }
        },
        dismissButton = {
            Button(
                onClick = onDismiss,                    // 취소 시 닫기만
                colors = ButtonDefaults.buttonColors(containerColor = color)
            ) {
                // Cancel passes no date; only onDismiss runs.
                Text(cancelLabel)
            }
        },
        content = {
            DatePicker(
                state = datePickerState,            // 날짜 선택 상태
                colors = DatePickerDefaults.colors(
                    todayContentColor = Color.Black,    // 오늘 날짜 텍스트 색
                    todayDateBorderColor = color,     // 오늘 날짜 테두리 색
                    selectedDayContainerColor = color,  // 선택된 날짜 배경 색
                    selectedYearContainerColor = color, // 선택된 연도 배경 색
                    titleContentColor = color,          // 제목 색
                    headlineContentColor = color,       // 헤드라인 색
                    containerColor = Color.White       // 배경 색
                )
            )
        }
    )
}
